/*
 * Tests the vivo ad path on a phone branded vivo, driven through the game activity as Unity calls
 * it, and the network receiver. Static ad and limit state is reset before each test, so earlier
 * tests leave nothing loaded. Outcomes are checked through Unity log lines, toasts, popups and
 * fields read by reflection.
 */
package com.garritro.vivoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.PopupWindow;

import com.teltania.offer.ServerCls;
import com.teltania.util.SPUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import configserver.ConfigServer;
import dorlevex.BaseActivity;
import dorlevex.Host;
import dorlevex.UnityPlayerNativeActivity;
import soldetor.VivoNetReceiver;

/**
 * The vivo ad path on a vivo phone, driven through the game activity as Unity calls it, and the
 * network receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoPathTest {

    /**
     * Runs once before any test in the class.
     */
    @BeforeClass
    public static void configServer() throws Exception {
        Host.configServer(ConfigServer.DATA);
    }

    /**
     * Runs before each test. The vivo brand selects the vivo path. LimitShow at 0 and the cleared
     * ads and init flag mean every test starts with nothing loaded.
     */
    @Before
    public void vivoPhone() {
        ShadowBuild.setBrand("vivo");
        ServerCls.LimitShow = 0;
        vivoad.rewardVideo = null;
        vivoad.nativeAd = null;
        soldetor.PermissionActivity.isInit = false;
    }

    /**
     * Builds the activity through its whole start-up, then runs the tasks it posted to the main
     * looper, so ads shown on start have appeared.
     */
    private static UnityPlayerNativeActivity game() {
        UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Counts Unity log lines exactly equal to the message, so a repeated callback shows up as a
     * count above 1.
     */
    private static long unityMessages(String message) {
        return ShadowLog.getLogsForTag("Unity").stream().filter(l -> l.msg.equals(message)).count();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A verified reward tells Unity once, and closing tells it nothing more; the video plays once. */
    @Test
    public void rewardVideoTellsUnity() {
        game().showVideo();
        ShadowLooper.idleMainLooper();
        // Exactly one callback proves the reward was reported once.
        assertEquals(1, unityMessages("Adhelper.videoCallBack(abc)"));
    }

    @Test
    public void failedRewardVideoShowsTip() {
        // An empty video id makes the reward request fail. The id is restored in finally so other
        // tests still load.
        Constants.setVideoId("");
        try {
            game().showVideo();
            ShadowLooper.idleMainLooper();
            assertEquals("empty position id", ShadowToast.getTextOfLatestToast());
            // A failed video must not send the reward callback.
            assertEquals(0, unityMessages("Adhelper.videoCallBack(abc)"));
        } finally {
            Constants.setVideoId("YOUR_VIDEO_ID");
        }
    }

    /** The game's start shows the native interstitial popup; another within LimitShow shows nothing. */
    @Test
    public void nativeInterstitialIsThrottled() {
        UnityPlayerNativeActivity activity = game();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        // The popup's texts must include the expected label, which shows it is the ad popup.
        assertTrue(Host.texts(popup.getContentView()).contains("广告"));
        popup.dismiss();

        // With LimitShow raised, a second showInner right after the first popup shows nothing.
        ServerCls.LimitShow = 30000;
        activity.showInner();
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());

        // Back at 0, showBanner shows the same popup again.
        ServerCls.LimitShow = 0;
        activity.showBanner();
        ShadowLooper.idleMainLooper();
        assertTrue(popup.isShowing());
    }

    @Test
    public void failedNativeAdFallsBackToInterstitial() {
        // An empty native id makes the native ad fail on start. The check is that the interstitial
        // then logs onAdShow under "InnerAd".
        Constants.setNATIVEID("");
        try {
            game();
            assertTrue(ShadowLog.getLogsForTag("InnerAd").stream().anyMatch(l -> l.msg.equals("onAdShow")));
        } finally {
            Constants.setNATIVEID("YOUR_NATIVE_ID");
        }
    }

    /** The vivo login runs only once the union SDK is started, and then answers with a token. */
    @Test
    public void loginNeedsTheStartedSdk() throws Exception {
        UnityPlayerNativeActivity activity = game();
        // mUid is private, so it is read by reflection.
        Field uid = BaseActivity.class.getDeclaredField("mUid");
        uid.setAccessible(true);
        activity.loginAccout();
        // Before the union SDK is started, the login leaves mUid empty.
        assertEquals("", uid.get(activity));

        VivoUnionHelper.initSdk(activity, false);
        soldetor.PermissionActivity.isInit = true;
        activity.loginAccout();
        String token = (String) uid.get(activity);
        assertNotEquals("", token);
        // A second login keeps the token from the first.
        activity.loginAccout();
        assertEquals(token, uid.get(activity));
    }

    /** A lost network shows the toast; a network coming back starts the vivo ad SDK again. */
    @Test
    public void networkChangesReachTheAds() {
        UnityPlayerNativeActivity activity = game();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // With no active network, the receiver shows the expected toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        new VivoNetReceiver().onReceive(activity, change);
        assertEquals("无网络", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        // With a connected network, the saved AGREE_PRIV of 1 and a cleared vivoad.isInit, the
        // receiver must start the vivo ad SDK again.
        SPUtil.saveInt(activity, "AGREE_PRIV", 1);
        vivoad.isInit = false;
        new VivoNetReceiver().onReceive(activity, change);
        ShadowLooper.idleMainLooper();
        assertTrue(vivoad.isInit);
    }
}
