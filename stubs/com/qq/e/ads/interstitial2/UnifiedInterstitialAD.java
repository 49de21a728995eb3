// Stand-in for the GDT ad SDK (ad network, not rebuilt): an interstitial, as a popup or full screen; shown, it reports exposure,
// completion, then close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTADManager;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.load(posId, () -> {
            listener.onADReceive();
            listener.onVideoCached();
        }, error -> listener.onNoAD(error));
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        if (destroyed) {
            return;
        }
        GDTADManager.handler.post(() -> {
            listener.onADExposure();
            listener.onVideoComplete();
            listener.onADClosed();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void destroy() {
        destroyed = true;
    }
}
