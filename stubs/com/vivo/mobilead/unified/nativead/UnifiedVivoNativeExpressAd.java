// Stand-in for the vivo ad SDK (ad network, not rebuilt): a native express ad: it loads when its position id is set and hands its view over, then
// reports show; a tap on the view is a click.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                VivoAdError error = params.checkPosition();
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                final VivoNativeExpressView view = new VivoNativeExpressView(activity);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(view);
                    }
                });
                listener.onAdReady(view);
                listener.onAdShow(view);
            }
        });
    }
}
