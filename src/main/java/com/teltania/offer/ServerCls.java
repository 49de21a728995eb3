package com.teltania.offer;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.teltania.ADVV;
import com.teltania.model.AdRatio;
import com.teltania.model.ParamResult;
import com.teltania.model.RatioMaps;
import com.teltania.model.tfad;
import com.zalbetia.togetherad.controller.R;
import com.zalbetia.togetherad.core.TogetherAdAlias;
import com.zalbetia.togetherad.core.provider.DataManager;
import com.zalbetia.togetherad.csj.TogetherAdCsj;
import com.zalbetia.togetherad.gdt.TogetherAdGdt;

import java.util.List;
import java.util.Map;

/**
 * The ad config from the config server: the app's ParamResult (ids and ratios for the mediation)
 * and its channel's tfad record (the vivo path, login, throttle and floor prices).
 */
public class ServerCls {
    private static final String TAG = "ServerCls";
    private static final ServerCls instance = new ServerCls();

    /** Minimum gap between two interstitials, in ms. */
    public static long LimitShow = 0;
    /**
     * Both prices stay -1 until a channel record arrives.
     */
    public static int innerPrice = -1;
    public static int videoPrice = -1;
    /** The channel's tfad record; null until it has arrived. */
    private static tfad brand;

    /** Below this many shown ads, the exit dialog loads a full video. */
    public int AdSwitch = 5;

    public static ServerCls getInstance() {
        return instance;
    }

    /**
     * Fetches the ParamResult whose channel is pkg and hands it to the mediation; DataManager hears
     * whether a config arrived.
     */
    public void getADParams(Context context, final String pkg) {
        // Only the first record is used when several match pkg.
        ApiClient.query(context.getString(R.string.config_server), "ParamResult", "channel", pkg,
                ParamResult.class, new ApiClient.Callback<ParamResult>() {
                    @Override
                    public void onResult(List<ParamResult> results) {
                        // An empty answer is reported to DataManager as a failure with code "404".
                        if (results.isEmpty()) {
                            DataManager.getInstance().callbackResult(false, "404", "no ParamResult for " + pkg);
                            return;
                        }
                        apply(results.get(0));
                        DataManager.getInstance().callbackResult(true, null, null);
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "getADParams: " + e);
                        // String.valueOf turns a null message into "null".
                        DataManager.getInstance().callbackResult(false, "", String.valueOf(e.getMessage()));
                    }
                });
    }

    private static void apply(ParamResult param) {
        AdRatio ratio = param.getRatio();
        // Each ratio map is replaced whole: a provider left out of the new config is dropped, not
        // kept from before.
        fill(RatioMaps.INSTANCE.getSp(), ratio.getSp());
        fill(RatioMaps.INSTANCE.getInter(), ratio.getInter());
        fill(RatioMaps.INSTANCE.getVideo(), ratio.getVideo());
        fill(RatioMaps.INSTANCE.getFullVideo(), ratio.getFullVideo());
        fill(RatioMaps.INSTANCE.getNative(), ratio.getNative());
        fill(RatioMaps.INSTANCE.getAll(), ratio.getAll());
        // Key "appId" is the network's app id; every other key is an ad alias. The id maps, like the
        // ratio maps, hold only what the latest config names.
        TogetherAdCsj.INSTANCE.getIdMapCsj().clear();
        TogetherAdGdt.INSTANCE.getIdMapGDT().clear();
        // When "appId" is absent, the previous app id is kept, though the alias maps were cleared.
        for (Map.Entry<String, String> entry : param.getTt().entrySet()) {
            if ("appId".equals(entry.getKey())) {
                TogetherAdCsj.INSTANCE.setAppId(entry.getValue());
            } else {
                TogetherAdCsj.INSTANCE.getIdMapCsj().put(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : param.getGdt().entrySet()) {
            if ("appId".equals(entry.getKey())) {
                TogetherAdGdt.INSTANCE.setAppId(entry.getValue());
            } else {
                TogetherAdGdt.INSTANCE.getIdMapGDT().put(entry.getKey(), entry.getValue());
            }
        }
        // Type 1 dispatches by priority, any other type by weighted chance.
        ADVV.setFetType(ratio.getType() != 1);
    }

    /**
     * The maps are filled in place: the ad helpers hold them.
     */
    private static void fill(Map<String, Integer> target, Map<String, Integer> source) {
        // This runs on the main thread from the query callback, so a helper there never sees the
        // map empty between clear and putAll.
        target.clear();
        target.putAll(source);
    }

    /**
     * Fetches the tfad record of the app's channel and takes its throttle and floor prices.
     */
    public void checkBrand(Context context) {
        ApiClient.query(context.getString(R.string.config_server), "tfad", "channel",
                TogetherAdAlias.INSTANCE.getChannel(), tfad.class, new ApiClient.Callback<tfad>() {
                    @Override
                    public void onResult(List<tfad> results) {
                        // With no record, brand, throttle and prices stay as they were.
                        if (results.isEmpty()) {
                            return;
                        }
                        brand = results.get(0);
                        // The fields are static and a later answer overwrites all four.
                        LimitShow = brand.getLimitShow();
                        innerPrice = brand.getInnerPrice();
                        videoPrice = brand.getVideoPrice();
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "checkBrand: " + e);
                    }
                });
    }

    public static boolean isVivo() {
        // Case is ignored, e.g. "VIVO" and "vivo" both match.
        return "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * The vivo path: a vivo phone whose channel record does not switch it off.
     */
    public static boolean checkBrand() {
        // Before the record arrives (brand null) a vivo phone counts as on the vivo path; only
        // disBrand true takes it off.
        return isVivo() && (brand == null || !brand.getDisBrand());
    }

    /**
     * The vivo account login: on the vivo path, when the channel record opens it.
     */
    public static boolean checkLogin() {
        // Unlike checkBrand(), a missing record means no login; open must be exactly 1.
        return checkBrand() && brand != null && brand.getOpen() == 1;
    }
}
