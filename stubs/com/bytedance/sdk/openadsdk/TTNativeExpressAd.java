// Stand-in for the CSJ ad SDK (ad network, not rebuilt): a native express ad; render reports render success, then show; a tap on its view
// is a click.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTNativeExpressAd {
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View view) {
        this.view = view;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(v -> this.listener.onAdClicked(v, 1));
    }

    public void render() {
        TTAdNative.handler.post(() -> {
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            listener.onAdShow(view, 1);
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        view.setOnClickListener(null);
    }
}
