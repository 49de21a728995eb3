/*
 * Tests the ADVV path on a phone not branded vivo, driven through the game activity as Unity calls
 * it, and the splash screen. ADVV's static counters and ads are reset before each test, so ADCount
 * counts only the ads shown in that test. Most checks run the main looper first, because shows,
 * rewards and dialogs happen in posted tasks.
 */
package com.teltania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;

import com.teltania.offer.ServerCls;
import com.teltania.util.BrandScreenUtils;
import com.zalbetia.togetherad.core.utils.SizeExtKt;
import com.zalbetia.togetherad.csj.TogetherAdCsj;
import com.zalbetia.togetherad.gdt.TogetherAdGdt;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import configserver.ConfigServer;
import dorlevex.Host;
import dorlevex.UnityPlayerNativeActivity;

/**
 * The ADVV path (not a vivo phone), driven through the game activity as Unity calls it, and the
 * splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvvTest {

    /**
     * Runs once before any test in the class.
     */
    @BeforeClass
    public static void configServer() throws Exception {
        Host.configServer(ConfigServer.DATA);
    }

    /**
     * Settles the config, then destroys the loaded and native ads and zeroes the show time,
     * showing flag and ad count, so each test starts from nothing.
     */
    @Before
    public void settle() {
        Host.settleConfig(RuntimeEnvironment.getApplication());
        ADVV.destroyAll();
        ADVV.destroyNative();
        ADVV.lastShow = 0;
        ADVV.isShowing = false;
        ADVV.ADCount = 0;
    }

    /**
     * Builds the activity through its whole start-up, then runs its posted tasks, so the start-up
     * interstitial is already counted.
     */
    private static UnityPlayerNativeActivity game() {
        UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The game's start shows an interstitial; ShowFullVideo shows a full video; each counts as shown. */
    @Test
    public void interstitialAndFullVideoAreShown() {
        UnityPlayerNativeActivity activity = game();
        // The start-up interstitial gives 1; the full video raises it to 2.
        assertEquals(1, ADVV.ADCount);
        activity.ShowFullVideo();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ADVV.ADCount);
    }

    /**
     * Counts Unity log lines exactly equal to the message.
     */
    private static long unityHeard(String message) {
        return ShadowLog.getLogsForTag("Unity").stream().filter(l -> l.msg.equals(message)).count();
    }

    /**
     * Each item is stored once its own reward is verified, and Unity is told to refresh it; a plain
     * reward video tells Unity once.
     */
    @Test
    public void rewardUnlocksGameItem() {
        UnityPlayerNativeActivity activity = game();
        // The item is not stored at once: it waits for the reward, which arrives only once the
        // looper runs.
        activity.setGameCache("sword");
        assertFalse(activity.getGameCache("sword"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getGameCache("sword"));
        activity.setGameCache("shield");
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getGameCache("shield"));
        // Each item tells Unity once, with its own name, so one reward never refreshes the other
        // item.
        assertEquals(1, unityHeard("sword.refreshAll(123)"));
        assertEquals(1, unityHeard("shield.refreshAll(123)"));
        activity.showVideo();
        ShadowLooper.idleMainLooper();
        assertEquals(1, unityHeard("Adhelper.videoCallBack(abc)"));
    }

    /** A video still loading when the helpers are destroyed is never shown, and nothing fails. */
    @Test
    public void videosLoadingAtDestroyAreDropped() {
        // Destroying the helpers before the looper runs drops both loading videos. ADCount stays
        // at the start-up interstitial's 1 and the item stays unstored.
        UnityPlayerNativeActivity activity = game();
        activity.setGameCache("sword");
        activity.ShowFullVideo();
        ADVV.destroyAll();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ADVV.ADCount);
        assertFalse(activity.getGameCache("sword"));
    }

    /**
     * The bottom is the banner's top plus 170 dp, the height the test takes for the banner.
     */
    private static float bannerBottom(UnityPlayerNativeActivity activity) {
        activity.showNative();
        ShadowLooper.idleMainLooper();
        return ADVV.bannerLayout.getY() + SizeExtKt.dpToPx(activity, 170);
    }

    /** The banner ends above a shown navigation bar, and takes its room when gestures hide it. */
    @Test
    public void nativeBannerShowsAtBottomAndHides() {
        UnityPlayerNativeActivity activity = game();
        int screenH = activity.getResources().getDisplayMetrics().heightPixels;
        // Within half a pixel, the banner ends at the screen height when the navigation bar is
        // shown.
        assertEquals(screenH, bannerBottom(activity), 0.5f);
        View banner = ADVV.bannerLayout;
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("广告\n", Host.texts(banner));
        activity.hideNative();
        assertEquals(View.GONE, banner.getVisibility());

        // The native ad is destroyed and the show time reset so the banner can show again; then
        // gesture navigation is switched on.
        ADVV.destroyNative();
        ADVV.lastShow = 0;
        Settings.Secure.putInt(activity.getContentResolver(), "navigation_gesture_on", 1);
        // With gestures on, the banner extends by the navigation bar's height.
        assertEquals(screenH + BrandScreenUtils.getNavigationBarHeight(activity), bannerBottom(activity), 0.5f);
    }

    /** Below AdSwitch the exit dialog loads a full video; "yes" shows it and finishes once it closes. */
    @Test
    public void exitDialogShowsFullVideoThenFinishes() {
        // Starting at -100 keeps the count below AdSwitch: the start-up interstitial makes it -99,
        // and the exit's full video makes it -98.
        ADVV.ADCount = -100;
        UnityPlayerNativeActivity activity = game();
        activity.exit();
        ShadowLooper.idleMainLooper();
        assertTrue(ADVV.adLoad);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-98, ADVV.ADCount);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogAtAdSwitchFinishesAtOnce() {
        UnityPlayerNativeActivity activity = game();
        // Set after start-up so the start-up interstitial does not move it past AdSwitch.
        ADVV.ADCount = ServerCls.getInstance().AdSwitch;
        activity.exit();
        ShadowLooper.idleMainLooper();
        // At AdSwitch no full video is loaded, so "yes" finishes without changing the count.
        assertFalse(ADVV.adLoad);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ServerCls.getInstance().AdSwitch, ADVV.ADCount);
        assertTrue(activity.isFinishing());
    }

    /**
     * Advances the main looper by 1000 ms for the splash, then returns the class of the activity
     * it started.
     */
    private static String splashThenNext() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensGameAfterTheAd() {
        assertEquals(UnityPlayerNativeActivity.class.getName(), splashThenNext());
    }

    @Test
    public void splashOpensGameWhenEveryProviderFailed() {
        // Empty "kpAdvert" ids for both CSJ and GDT make every splash provider fail; the game must
        // still open.
        TogetherAdCsj.INSTANCE.getIdMapCsj().put("kpAdvert", "");
        TogetherAdGdt.INSTANCE.getIdMapGDT().put("kpAdvert", "");
        assertEquals(UnityPlayerNativeActivity.class.getName(), splashThenNext());
    }
}
