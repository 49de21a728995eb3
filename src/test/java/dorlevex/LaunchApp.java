package dorlevex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import configserver.ConfigServer;

/**
 * Starts the app as its host would: the config server up, the manifest's App created by
 * Robolectric, the launcher activity started and the main looper run; prints what the screen shows.
 * Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @BeforeClass
    public static void configServer() throws Exception {
        // Runs once for the class, before Robolectric creates the manifest's App for the test.
        Host.configServer(ConfigServer.DATA);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, and
        // this line then throws a NullPointerException.
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        Host.await(() -> false);
        System.out.println("App: " + app.getClass().getName() + ", screen: " + activity.getClass().getName());
        // This is null when nothing opened a dialog. A dialog that has been dismissed is skipped
        // by the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:\n" + Host.texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("Screen:\n" + Host.texts(activity.getWindow().getDecorView()));
    }
}
