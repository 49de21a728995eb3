// Stand-in for the vivo ad SDK (ad network, not rebuilt): init succeeds, on the main thread, when the media id is non-empty.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, final VAdConfig config, final VInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.getMediaId() == null || config.getMediaId().isEmpty()) {
                    callback.failed(new VivoAdError(402, "empty media id"));
                } else {
                    callback.suceess();
                }
            }
        });
    }
}
