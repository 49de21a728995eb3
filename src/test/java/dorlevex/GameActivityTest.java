/*
 * Tests UnityPlayerNativeActivity on its own. It checks which exit UI the back key brings up on a
 * vivo phone with the SDK flag set, on a vivo phone without it, and on the default brand. It also
 * checks the feedback popup, hideAd with no buttons shown, and getFromAssets. reset clears the
 * static flags soldetor.PermissionActivity.isInit and ADVV.isShowing before each test, because
 * static state survives from one test to the next within the run.
 */
package dorlevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.teltania.ADVV;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import configserver.ConfigServer;

/**
 * The game activity's own parts: the back key's exit flow, the feedback popup and the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @BeforeClass
    public static void configServer() throws Exception {
        Host.configServer(ConfigServer.DATA);
    }

    @Before
    public void reset() {
        soldetor.PermissionActivity.isInit = false;
        ADVV.isShowing = false;
    }

    private static UnityPlayerNativeActivity game() {
        UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        // Idling runs the work the activity posted while starting, before the test acts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void pressBack(UnityPlayerNativeActivity activity) {
        // Sends both the down and the up event, as a real key press would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Advancing the clock by 1000 ms lets delayed handlers show their dialog or popup before
        // the asserts.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    /** With the vivo SDK started, one back press shows one SDK exit dialog. */
    @Test
    public void backPressShowsOneSdkExitDialog() {
        ShadowBuild.setBrand("vivo");
        // Setting the flag directly marks the SDK as started without running its initialisation.
        soldetor.PermissionActivity.isInit = true;
        pressBack(game());
        // Exactly one dialog, so a second exit dialog from another handler would fail this test.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("确定要退出游戏吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** On a vivo phone without the SDK, the back key shows the custom exit popup. */
    @Test
    public void backPressOnVivoWithoutSdkShowsPopup() {
        ShadowBuild.setBrand("vivo");
        pressBack(game());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Host.texts lists every non-empty TextView text in view order, one per line, so this
        // checks both buttons and their order.
        assertEquals("退出\n取消\n", Host.texts(popup.getContentView()));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backPressElsewhereShowsAdvvExitDialog() {
        // The brand is left at Robolectric's default, so it is not vivo and ADVV's own dialog is
        // expected.
        pressBack(game());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void feedbackPopupShowsAndHides() {
        UnityPlayerNativeActivity activity = game();
        activity.showQQ();
        // showQQ's popup appears only after the clock moves on, so 100 ms are idled before the
        // check.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(activity.popupWindow.isShowing());
        activity.hideLogin();
        assertFalse(activity.popupWindow.isShowing());
    }

    /** Unity may hide the ad buttons before any were shown. */
    @Test
    public void hideAdWithNoButtonsShown() {
        // Passes as long as neither the call nor the work it posts throws.
        game().hideAd();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void assetsAreReadWholeOrNull() throws Exception {
        UnityPlayerNativeActivity activity = game();
        // Uses the first file in geoid_map, so the test needs that asset folder to be non-empty.
        String name = activity.getAssets().list("geoid_map")[0];
        byte[] expected;
        try (InputStream in = activity.getAssets().open("geoid_map/" + name)) {
            expected = in.readAllBytes();
        }
        // getFromAssets must return the asset's full bytes, equal to a direct read of the whole
        // stream.
        assertArrayEquals(expected, activity.getFromAssets("geoid_map/" + name));
        // A missing asset gives null instead of an exception.
        assertNull(activity.getFromAssets("no/such/asset"));
    }
}
