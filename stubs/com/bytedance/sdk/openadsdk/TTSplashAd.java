// Stand-in for the CSJ ad SDK (ad network, not rebuilt): a splash ad; once the app takes its view it shows, then its time runs out.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(View view) {
        this.view = view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(v -> this.listener.onAdClicked(v, 1));
    }

    public View getSplashView() {
        TTAdNative.handler.post(() -> {
            if (listener != null) {
                listener.onAdShow(view, 1);
                listener.onAdTimeOver();
            }
        });
        return view;
    }
}
