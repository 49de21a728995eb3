/*
 * Drives the privacy prompt of PermissionActivity under Robolectric and checks where each answer
 * leads. Each test builds the activity, takes the dialog it shows through prompt, clicks a button
 * or the policy link, then advances the main looper's clock in set steps to catch the delayed
 * screen start. The stored consent is read back from SPUtil and SettingSp, and the started intent
 * from the activity's shadow.
 */
package soldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.garritro.vivoad.R;
import com.garritro.vivoad.SettingSp;
import com.teltania.SplashActivity;
import com.teltania.util.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import configserver.ConfigServer;
import dorlevex.Host;
import dorlevex.UnityPlayerNativeActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchGateTest {

    /**
     * Runs once before all tests, so the config server holding ConfigServer.DATA is up before any
     * activity is built.
     */
    @BeforeClass
    public static void configServer() throws Exception {
        Host.configServer(ConfigServer.DATA);
    }

    /**
     * Takes the newest dialog Robolectric recorded and fails the test if it is not showing; a null
     * from getLatestDialog fails with a NullPointerException at isShowing.
     */
    private static Dialog prompt(PermissionActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Agreeing stores the consent and the OAID, then opens the splash screen after the 2.5 s step. */
    @Test
    public void agreeLeadsToSplash() {
        // setup() runs create, start and resume, so the prompt is already up when it is clicked.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        prompt(activity).findViewById(R.id.privacy_yes).performClick();
        // Agreeing stores 2 under AGREE_PRIV; the decline test expects 0.
        assertEquals(2, SPUtil.getInt(activity, "AGREE_PRIV"));
        assertFalse(SettingSp.getInstance().getStringValue("get_OAID", "").isEmpty());
        // At 2400 ms nothing has started; the next 100 ms reaches the 2500 ms step, when the
        // splash start is due.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** On a vivo phone the SDKs start after 1.5 s and the game opens after 2.5 s. */
    @Test
    public void agreeOnVivoInitsSdkAndOpensGame() {
        // Set before the activity is built, so the gate reads the vivo brand from the start.
        ShadowBuild.setBrand("vivo");
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        prompt(activity).findViewById(R.id.privacy_yes).performClick();
        // One 2500 ms step covers both the 1.5 s SDK start and the 2.5 s launch.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerNativeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void declineClosesTheGate() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        prompt(activity).findViewById(R.id.privacy_no).performClick();
        // Declining finishes the activity at once, with no looper idle needed.
        assertTrue(activity.isFinishing());
        assertEquals(0, SPUtil.getInt(activity, "AGREE_PRIV"));
        // 3000 ms is past the 2500 ms agree delay, so a start scheduled by either path would show
        // here.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** The policy link in the prompt opens the policy page, which shows the policy text. */
    @Test
    public void policyLinkOpensPolicyPage() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        TextView content = prompt(activity).findViewById(R.id.privacy_content);
        Spanned text = (Spanned) content.getText();
        // The first ClickableSpan in the prompt text is taken as the policy link; its click starts
        // the page without idling the looper.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getIntExtra's default of 0 means a missing "yinsi" extra also fails this check.
        assertEquals(3, next.getIntExtra("yinsi", 0));
        // Built from the captured intent, so the page gets the same extras.
        User_AgreementActivity page = Robolectric.buildActivity(User_AgreementActivity.class, next).setup().get();
        assertTrue(Host.texts(page.getWindow().getDecorView()).contains(page.getString(R.string.privacy_policy)));
    }
}
