// Stand-in for the GDT ad SDK (ad network, not rebuilt): an ad error. It also runs the SDK's loads: on the main thread, an ad
// loads when its position id is non-empty and fails with an error otherwise.
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdError {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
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
