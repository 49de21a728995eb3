/*
 * Loads a rewarded video ad, shows it as soon as it is ready or cached, and reports the outcome to
 * a rewardCallback. showLoad builds the parameters once, with a floor price from
 * ServerCls.videoPrice and sound on. loadAd then creates a new ad whose ad listener and media
 * listener share adState and reward. The reward is granted at most once per show, by whichever of
 * onRewardVerify or onVideoCompletion fires first, and onAdShow clears the flag.
 */
package com.garritro.vivoad.ad;

import android.app.Activity;
import android.widget.Toast;

import com.garritro.vivoad.Constants;
import com.garritro.vivoad.vivoEvent;
import com.zalbetia.togetherad.core.utils.LogUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.teltania.offer.ServerCls;

public class RewardVideo {


    private AdParams adParams;
    private UnifiedVivoRewardVideoAd vivoVideoAd;
    private static final String TAG= "RewardVideo";
    /**
     * Set true after the first grant; because onAdShow clears it, each show can pay out only once.
     */
    boolean reward=false;

    protected void initAdParams() {
        AdParams.Builder builder = new AdParams.Builder(Constants.getVideoId());
        LogUtils.e("PRiceVideo",""+ ServerCls.videoPrice);
        builder.setFloorPrice(ServerCls.videoPrice);
        builder.setVideoPlayMute(false);

        adParams = builder.build();
    }

    int adState=-1;// -1 空闲或失败 1 请求中 2 展示中

    public void showLoad(final Activity activity, final rewardCallback callback) {
        if(adParams==null)initAdParams();
        loadAd(activity,callback);
    }

    protected void loadAd(final Activity activity, final rewardCallback callback) {
        adState=1;
        vivoEvent.reqVideoAD();
        vivoVideoAd = new UnifiedVivoRewardVideoAd(activity, adParams, new
                UnifiedVivoRewardVideoAdListener() {
                    @Override
                    public void onAdReady() {
                        LogUtils.e(TAG,"onAdReadyToShowing");
                        // onAdReady keeps the state at requesting; showAd then moves it to 2,
                        // which makes onVideoCached skip a second show.
                        adState=1;
                        showAd(activity);
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        // The caller's err runs before the toast, and adState ends at -1 both here
                        // and through showTip.
                        callback.err("onAdFailed");
                        vivoEvent.reqVideoADErr(vivoAdError.getMsg());
                        showTip(activity,vivoAdError.getMsg());
                        adState=-1;
                    }

                    @Override
                    public void onAdClick() {
                        vivoEvent.clickVideoAD();
                        // A click marks the ad idle even while it is still on screen.
                        adState=-1;

                    }

                    @Override
                    public void onAdShow() {
                        reward=false;
                        adState=2;
                    }

                    @Override
                    public void onAdClose() {
                        callback.close();
                        adState=-1;

                    }

                    @Override
                    public void onRewardVerify() {
                        LogUtils.e(TAG,"onRewardVerify1");
                        // This guard is shared with onVideoCompletion: whichever fires first calls
                        // callback.reward once, then the toast tells the user the video finished
                        // and resets adState to -1.
                        if(!reward) {
                            LogUtils.e(TAG,"toReward");
                            vivoEvent.rewardVideoAD();

                            callback.reward();
                            reward=true;
                                showTip(activity, "视频播放完毕，可以领取奖励了");

                        }
                    }
                });

        vivoVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                vivoEvent.showVideoAD();
                adState=2;
            }

            @Override
            public void onVideoPause() {
                adState=2;
            }

            @Override
            public void onVideoPlay() {
                adState=2;
            }


            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                // Unlike onAdFailed, this handler does not set adState directly; showTip sets it
                // to -1.
                callback.err("onVideoError");
                vivoEvent.reqVideoADErr(vivoAdError.getMsg());
                showTip(activity,vivoAdError.getMsg());
            }

            @Override
            public void onVideoCompletion() {
                LogUtils.e(TAG,"onVideoCompletion1");
                if(!reward) {
                    LogUtils.e(TAG,"toReward");
                    vivoEvent.rewardVideoAD();
                    callback.reward();
                    reward=true;
                        showTip(activity, "视频播放完毕，可以领取奖励了");
                }
            }


            @Override
            public void onVideoCached() {
                // A video that onAdReady already put on screen (adState 2) is not shown again.
                if(adState!=2)showAd(activity);
            }
        });
        vivoVideoAd.loadAd();
    }

    /**
     * Called before any load, showAd does nothing and leaves adState at -1; otherwise it shows the
     * latest loaded ad and marks it as showing.
     */
    protected void showAd(Activity activity) {
        if (vivoVideoAd != null) {
            vivoVideoAd.showAd(activity);
            adState=2;
        }else{
            adState=-1;
        }
    }

    /**
     * err can arrive from either onAdFailed or onVideoError.
     */
    public interface rewardCallback{
        void reward();
        void err(String msg);
        void loaded();
        void close();
    }

    /**
     * Besides the toast, this resets adState to -1, so every caller of showTip also marks the ad
     * idle.
     */
    public  void showTip(Activity activity, String msg) {
        adState=-1;
        Toast.makeText(activity,msg, Toast.LENGTH_SHORT).show();
    }
}
