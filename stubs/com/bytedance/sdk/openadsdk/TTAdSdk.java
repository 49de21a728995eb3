// Stand-in for the CSJ ad SDK (ad network, not rebuilt): init succeeds, on the main thread, when the app id is non-empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static boolean initSuccess;
    private static final TTAdManager manager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, final TTAdConfig config, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.getAppId() == null || config.getAppId().isEmpty()) {
                    callback.fail(4000, "empty app id");
                } else {
                    initSuccess = true;
                    callback.success();
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
