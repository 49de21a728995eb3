/*
 * Records ad events to Countly. Each public method names an event and passes its details to record
 * as alternating key and value strings. record drops everything while Countly is not initialized,
 * so events sent before that are lost rather than queued.
 */
package wdfl.countly;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

/**
 * Ad analytics events, recorded through Countly once countlyH has started it.
 */
public class TjEvents {

    /**
     * Pairs are read two at a time; a trailing unpaired string is ignored. For example "id", "a",
     * "msg", "b" gives {id=a, msg=b}, and "k" alone gives an empty map. A repeated key keeps its
     * last value.
     */
    static void record(String key, String... segmentation) {
        if (!Countly.sharedInstance().isInitialized()) {
            return;
        }
        Map<String, Object> seg = new HashMap<>();
        for (int i = 0; i + 1 < segmentation.length; i += 2) {
            seg.put(segmentation[i], segmentation[i + 1]);
        }
        Countly.sharedInstance().events().recordEvent(key, seg);
    }

    public static void initAD(Context context) {
        // The event carries the app's package name.
        record("initAD", "package", context.getPackageName());
    }

    public static void reqAD(String id) {
        record("reqAD", "id", id);
    }

    public static void SHOWAD(String id) {
        record("showAD", "id", id);
    }

    public static void CLICKAD(String id) {
        record("clickAD", "id", id);
    }

    public static void errAD(String id, String msg) {
        // Carries two pairs, so both the ad id and the message reach Countly.
        record("errAD", "id", id, "msg", msg);
    }

    /**
     * Recorded under "installAD" with the source and the id.
     */
    public static void intsallAD(Context context, String source, String id) {
        record("installAD", "source", source, "id", id);
    }

    public static void reqInterAD() {
        // Carries no segmentation, so the event is recorded with an empty map.
        record("reqInterAD");
    }

    public static void reqInterErr(String msg) {
        record("reqInterErr", "msg", msg);
    }

    public static void showInterAD() {
        record("showInterAD");
    }

    public static void clickInterAD() {
        record("clickInterAD");
    }

    public static void reqVideoAD() {
        record("reqVideoAD");
    }

    public static void reqVideoADErr(String msg) {
        record("reqVideoADErr", "msg", msg);
    }

    public static void showVideoAD() {
        record("showVideoAD");
    }

    public static void clickVideoAD() {
        record("clickVideoAD");
    }

    public static void rewardVideoAD() {
        record("rewardVideoAD");
    }
}
