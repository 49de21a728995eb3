/*
 * Static entry point that routes each ad request either to the local SDK wrappers or to ADVV,
 * depending on ServerCls.checkBrand(). preInit sets up the API client, the brand check and
 * analytics; init or reInit then starts the SDK when the brand check passes and ADVV otherwise.
 * The three ad wrappers are created lazily on first use and kept in static fields, so their cached
 * parameters and state persist across calls.
 */
package com.garritro.vivoad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.garritro.vivoad.ad.InnerAd;
import com.garritro.vivoad.ad.NativeInterAd;
import com.garritro.vivoad.ad.RewardVideo;
import com.zalbetia.togetherad.core.utils.LogUtils;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.teltania.ADVV;
import com.teltania.ActLifecycleAppBase;
import com.teltania.RewardCallback;
import com.teltania.offer.ApiClient;
import com.teltania.offer.ServerCls;
import com.teltania.util.SPUtil;

public class vivoad {

    static InnerAd innerAd;
    static RewardVideo rewardVideo;
    static NativeInterAd nativeAd;

    public static void preInit(Context context){
        ApiClient.init();
        ServerCls.getInstance().checkBrand(context);
        vivoEvent.start(context, ActLifecycleAppBase.Companion.getMChannel());
    }


    /**
     * Becomes true only in the SDK's init success callback, which may run after initSDK has
     * returned.
     */
    static boolean isInit = false;
    public static void init(Context context, String id) {

        if(ServerCls.checkBrand()){
            // The phone-state permission flag comes from settings and defaults to false when it
            // was never stored.
            initSDK((Application) context.getApplicationContext(),
                    SettingSp.getInstance().getBooleanValue("is_can_use_phone_state",
                            false));
            return;
        }
        ADVV.init(context);
    }
    public static void reInit(Context context, String id) {
        if(ServerCls.checkBrand()) {
            // On reInit, the SDK starts only when the stored privacy agreement flag equals 1, and
            // the brand is rechecked with the context first.
            if(SPUtil.getInt(context, "AGREE_PRIV")==1){
                ServerCls.getInstance().checkBrand(context);
                initSDK((Application) context.getApplicationContext(),
                        SettingSp.getInstance().getBooleanValue("is_can_use_phone_state",
                                false));
            }
            return;
        }
        ADVV.reInit(context);

    }

    public static void showInter(Activity activity) {
        if(ServerCls.checkBrand()) {
            if(innerAd==null)innerAd=new InnerAd();
            innerAd.showLoad(activity);
            return;
        }
        ADVV.showInter(activity);
    }

    public static void showNativeInner(Activity activity) {
        if(ServerCls.checkBrand()) {
            if(nativeAd==null)nativeAd=new NativeInterAd();
            nativeAd.load(activity);
            return;
        }
        // Outside the brand check, the native interstitial falls back to ADVV's ordinary
        // interstitial.
        ADVV.showInter(activity);
    }


    public static void showRewardVideo(Activity activity, final RewardVideo.rewardCallback callback) {
        if(ServerCls.checkBrand()) {

            if(rewardVideo==null)rewardVideo=new RewardVideo();
            rewardVideo.showLoad(activity,callback);
            return;
        }
        // Only reward is forwarded; the caller's err, loaded and close are never invoked on this
        // path.
        ADVV.showReward(activity, new RewardCallback() {
            @Override
            public void reward() {
                callback.reward();
            }
        });


    }

    public static void showNative(Activity activity, int width, int height) {
        // showNative and hideNative do nothing when the brand check passes; native ads are shown
        // only on the ADVV path.
        if(ServerCls.checkBrand()) {

            return;
        }
        ADVV.showNativeAD(activity, width, height);

    }

    public static void hideNative(Activity activity) {
        if(ServerCls.checkBrand()) {

            return;
        }
        ADVV.hideNative();
    }

    //初始化SDK
    public static void initSDK(Application application, boolean getPhoneState) {

        // The timing covers only the synchronous part of init; the callback can complete later.
        long startTime = System.currentTimeMillis();
        Log.d("SDKInit", "start:" + startTime);
        //媒体自己更适合自己的参数进行配置
        VAdConfig config = new VAdConfig.Builder()
                .setMediaId(Constants.getAdId())
                .setDebug(LogUtils.flag)//设置debug级别
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseWriteExternal() {
                        // Write-external and location default to allowed when unset, unlike phone
                        // state, which comes from the parameter.
                        return SettingSp.getInstance().getBooleanValue("is_can_use_write_external", true);
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return SettingSp.getInstance().getBooleanValue("is_can_use_location", true);
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return getPhoneState;
                    }

                    @Override
                    public String getImei() {
                        LogUtils.e("eve:", SettingSp.getInstance().getStringValue("get_imei2", ""));
                        // IMEI and OAID come from stored settings, or an empty string if they were
                        // never saved.
                        return SettingSp.getInstance().getStringValue("get_imei2", "");
                    }

                    @Override
                    public String getOaid() {
                        return SettingSp.getInstance().getStringValue("get_OAID", "");
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseIp() {
                        return true;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }
                })
                .build();
        //调用广告SDK初始化
        VivoAdManager.getInstance().init(application, config, new VInitCallback() {
            @Override
            public void suceess() {
                LogUtils.e("SDKInit", "suceess");
                isInit = true;

            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                // A failure only logs; isInit stays false and nothing here retries.
                LogUtils.e("SDKInit", "failed: " + vivoAdError.toString());
            }
        });

        long endTime = System.currentTimeMillis();
        LogUtils.e("SDKInit", "end:" + endTime + ", total=" + (endTime - startTime));
    }
}
