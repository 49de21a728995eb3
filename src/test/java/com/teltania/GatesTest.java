/*
 * Robolectric tests of the three launch gates, each driven by hand: build the activity, click the
 * privacy dialog's agree button where one is shown, then call onRequestPermissionsResult with a
 * chosen grant pattern. Robolectric records what each gate does, and the helpers read it back.
 * next drains the started intents, and tip reads the message of the latest alert dialog. The
 * config server is started from ConfigServer.DATA once, before any test in the class runs.
 */
package com.teltania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garritro.vivoad.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import configserver.ConfigServer;
import dorlevex.Host;
import dorlevex.UnityPlayerNativeActivity;

/**
 * The other launch gates: com.teltania.PermissionActivity, dorlevex.PermissionActivity and
 * ADVV.showPrivatyDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GatesTest {
    /**
     * The order here matches the grant arrays below, so index 0 is READ_PHONE_STATE and index 1 is
     * READ_EXTERNAL_STORAGE in the expected tip texts.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * G and D keep each result array readable as a pattern, one entry per permission, such as {G,
     * D, G}.
     */
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    @BeforeClass
    public static void configServer() throws Exception {
        Host.configServer(ConfigServer.DATA);
    }

    /** The class of the last activity started, the permission request skipped. */
    private static String next(Activity activity) {
        String last = null;
        // Empties the shadow's queue of started intents; an intent without a component leaves last
        // unchanged, so the result is the class of the last explicit intent, or null if none was
        // started.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = i.getComponent() == null ? last : i.getComponent().getClassName();
        }
        return last;
    }

    private static String tip() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that is no longer showing yields the empty string, so a dismissed tip never
        // matches an expected message.
        return dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : "";
    }

    /** After the privacy prompt, the permissions are asked; all granted opens the game. */
    @Test
    public void teltaniaGateAsksPermissionsThenOpensGame() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Agreeing to the privacy prompt is what makes this gate request the permissions checked
        // on the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_yes).performClick();
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // The result is delivered directly, because the test answers the permission request itself
        // instead of a user.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{G, G, G});
        assertEquals(UnityPlayerNativeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void teltaniaGateShowsTipWhenDenied() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_yes).performClick();
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{G, D, G});
        // Only the denied entry is listed, inside brackets after the prefix, so {G, D, G} names
        // just READ_EXTERNAL_STORAGE.
        assertEquals("需要权限:[" + PERMISSIONS[1] + "]", tip());
        // When any permission is denied, no activity is started.
        assertEquals(null, next(activity));
    }

    @Test
    public void dorlevexGateOpensGameWhenGrantedAndTipsWhenDenied() {
        // This gate has no privacy step, so the result is delivered right after setup.
        dorlevex.PermissionActivity granted = Robolectric.buildActivity(dorlevex.PermissionActivity.class).setup().get();
        granted.onRequestPermissionsResult(1, PERMISSIONS, new int[]{G, G, G});
        assertEquals(UnityPlayerNativeActivity.class.getName(), next(granted));

        dorlevex.PermissionActivity denied = Robolectric.buildActivity(dorlevex.PermissionActivity.class).setup().get();
        denied.onRequestPermissionsResult(1, PERMISSIONS, new int[]{D, G, G});
        // Here index 0 is the denied one, so the tip names READ_PHONE_STATE.
        assertEquals("需要权限:[" + PERMISSIONS[0] + "]", tip());
    }

    /** ADVV's prompt: agreeing opens the permission gate and closes the activity that asked. */
    @Test
    public void advvPromptOpensPermissionGate() {
        // Any activity can host the prompt; showPrivatyDialog only needs one to show its dialog
        // and to finish.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADVV.showPrivatyDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_yes).performClick();
        assertEquals(PermissionActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }
}
