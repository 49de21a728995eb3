package com.garritro.vivoad;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * Starts the vivo union SDK with the game id from Constants and opens its login.
 */
public class VivoUnionHelper {

    /**
     * The game id is read from Constants at call time, so setAPPID must run first.
     */
    public static void initSdk(Context context, boolean debug) {
        VivoUnionSDK.initSdk(context, Constants.getAPPID(), debug);
    }

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }
}
