package wdfl.countly;

import android.app.Application;
import android.content.Context;

import com.garritro.vivoad.R;

import java.util.Collections;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

/**
 * Starts Countly analytics with the server address and app key from the settings; the channel is
 * reported as the install store with the session that begins here, as Countly sends metrics only then.
 */
public class countlyH {

    public static void startInit(Context context, String channel) {
        // A second call does nothing, so a later channel never replaces the first.
        if (Countly.sharedInstance().isInitialized()) {
            return;
        }
        // Countly gets the Application, so any Context may be passed.
        Application app = (Application) context.getApplicationContext();
        CountlyConfig config = new CountlyConfig(app, app.getString(R.string.countly_app_key),
                app.getString(R.string.countly_server));
        config.setMetricOverride(Collections.singletonMap("_store", channel));
        // With manual control a session starts only through beginSession, called right after init.
        config.enableManualSessionControl();
        Countly.sharedInstance().init(config);
        Countly.sharedInstance().sessions().beginSession();
    }
}
