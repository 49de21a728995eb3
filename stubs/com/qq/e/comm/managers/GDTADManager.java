// Stand-in for the GDT ad SDK (ad network, not rebuilt): init succeeds when the app id is non-empty.
// It also runs the SDK's loads: on the main thread, an ad loads when its position id is non-empty
// and fails with an error otherwise.
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class GDTADManager {
    private static final GDTADManager instance = new GDTADManager();
    public static final Handler handler = new Handler(Looper.getMainLooper());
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

    public interface Sink {
        void onNoAD(AdError error);
    }

    public static void load(final String posId, final Runnable load, final Sink sink) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    sink.onNoAD(new AdError(4001, "empty position id"));
                } else {
                    load.run();
                }
            }
        });
    }

    /** An ad's view: a plain box with the word 广告. */
    public static TextView adView(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
