// Stand-in for the GDT ad SDK (ad network, not rebuilt): init succeeds when the app id is non-empty.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager instance = new GDTADManager();
    private boolean initialized;

    public static GDTADManager getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean initWith(Context context, String appId) {
        initialized = appId != null && !appId.isEmpty();
        return initialized;
    }
}
