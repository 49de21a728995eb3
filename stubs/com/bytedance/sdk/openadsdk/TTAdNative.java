// Stand-in for the CSJ ad SDK (ad network, not rebuilt): the ad loader. An ad loads, on the main thread, when its code id is non-empty
// and fails with an error otherwise; an ad's view is a plain box with the word 广告.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, each load is posted to the main looper and succeeds whenever the slot's code id is
 * non-empty, without any network fetch; the real SDK requests ads from its servers and can fail
 * for other reasons.
 */
public class TTAdNative {
    static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    static TextView adView(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Runs load when the slot has a code id, else reports the error through error. */
    private void load(final AdSlot slot, final Runnable load, final ErrorSink error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                    error.onError(40006, "empty code id");
                } else {
                    load.run();
                }
            }
        });
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    /**
     * The timeout is ignored here, unlike the real SDK, which gives up on a slow splash fetch.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        load(slot, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(adView(context)));
            }
        }, listener::onError);
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        load(slot, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        }, listener::onError);
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        load(slot, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        }, listener::onError);
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        load(slot, new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.getAdCount(); i++) {
                    ads.add(new TTNativeExpressAd(adView(context)));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        }, listener::onError);
    }
}
