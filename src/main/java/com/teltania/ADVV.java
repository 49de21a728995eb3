/*
 * Wraps the ad library in static methods. init requests ad parameters from the server, and
 * preInitAD registers two providers and sets global options. Each show method builds its helper on
 * first use, keeps it in a static field and calls load; a listener shows the ad once it has
 * loaded. A helper keeps its first activity until the matching destroy method clears the field,
 * and the next call then builds a new one. The native ad is drawn into one shared FrameLayout at
 * the bottom of the screen and is limited to one fetch per 30-second window. exitDialog may
 * preload a full-screen video before confirming the quit, and showPrivatyDialog asks for privacy
 * consent before the permission screen.
 */
package com.teltania;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalbetia.togetherad.core.AdProviderType;
import com.zalbetia.togetherad.core.DispatchType;
import com.zalbetia.togetherad.core.TogetherAd;
import com.zalbetia.togetherad.core.helper.AdHelperFullVideo;
import com.zalbetia.togetherad.core.helper.AdHelperInter;
import com.zalbetia.togetherad.core.helper.AdHelperNativeExpress;
import com.zalbetia.togetherad.core.helper.AdHelperReward;
import com.zalbetia.togetherad.core.listener.AllAdListener;
import com.zalbetia.togetherad.core.listener.FullVideoListener;
import com.zalbetia.togetherad.core.listener.InterListener;
import com.zalbetia.togetherad.core.listener.NativeExpressListener;
import com.zalbetia.togetherad.core.listener.RewardListener;
import com.zalbetia.togetherad.core.utils.LogUtils;
import com.zalbetia.togetherad.core.utils.SizeExtKt;
import com.zalbetia.togetherad.csj.TogetherAdCsj;
import com.zalbetia.togetherad.gdt.TogetherAdGdt;
import com.teltania.model.RatioMaps;
import com.teltania.offer.ApiClient;
import com.teltania.offer.ServerCls;
import com.teltania.template.NativeExpressTemplateSimple;
import com.teltania.util.BrandScreenUtils;
import com.teltania.util.SPUtil;

import java.util.List;

import soldetor.PrivacyDialog;
import soldetor.textClick;

import wdfl.countly.TjEvents;

public class ADVV {

    /**
     * Built by the first native onAdLoaded that finds it null. Later loads reuse it, and
     * destroyNative only drops the reference.
     */
    static FrameLayout bannerLayout;  //信息流广告也作为一个banner来做

    static AdHelperInter adHelperInter;
    static AdHelperFullVideo adHelperFullVideo;
    /**
     * Used only by exitDialog, so the exit video never touches the helper that showFullVideo
     * reuses.
     */
    static AdHelperFullVideo adHelperFullVideoex;
    static AdHelperReward adHelperReward;
    /** The callback of the latest showReward call: the video that call loads is the one shown. */
    static RewardCallback currentRewardCallback;

    /**
     * Set when the exit video loads and reset at each exitDialog. The exit listeners read it to
     * decide whether closing or failing should finish the activity.
     */
    public static boolean adLoad = false;
    /**
     * Stops a second exit dialog from opening while one is up. The dialog's dismiss listener
     * clears it.
     */
    public static boolean isShowing = false;
    static  AdHelperNativeExpress adHelperNativeExpress;

    /**
     * Counts every ad shown under the global listener set in TongJi. exitDialog compares it with
     * the server's AdSwitch.
     */
    public static int ADCount = 0;

    /**
     * Read by PermissionActivity: when false, its privacy dialog is skipped and permission
     * handling starts at once.
     */
    public static boolean openPrivate = true;

    /**
     * Minimum gap in milliseconds (30 s) between native ad fetches, measured from the last
     * onAdShow.
     */
    static long limitShowTime = 30 * 1000;
    /**
     * Zero means the next showNativeAD fetches at once. Render failure, click, close and request
     * failures reset it to zero.
     */
    static long lastShow = 0;

    public static void init(Context context)
    {
        // ApiClient is initialised here before the parameter request. reInit repeats only the
        // request.
        ApiClient.init();
        ServerCls.getInstance().getADParams(context,context.getPackageName());
    }

    public static void reInit(Context context)
    {
        ServerCls.getInstance().getADParams(context,context.getPackageName());
    }

      public static void TongJi(Context context, final String channel)
      {
          // Forwards request, show, failure and click events from every ad position to TjEvents,
          // and counts shows in ADCount.
          TogetherAd.INSTANCE.setAllAdListener(new AllAdListener() {
              // 有请求广告商时
              @Override public void onAdStartRequest(String ad_pvid, String posId) {TjEvents.reqAD(posId); }

              // 当广告出现时
              @Override public void onAdShow(String ad_pvid, String posId) {TjEvents.SHOWAD(posId);ADCount++;}

              //请求失败时
              @Override public void onAdFailed( String ad_pvid, String posId, String errMsg)
              {
                  TjEvents.errAD(posId,errMsg);
                  Log.e("onAdFailed",errMsg);
              }

              // 当广告被点击时
              @Override public void onAdClick( String ad_pvid, String posId) { TjEvents.CLICKAD(posId); }

              // 当广告请求成功时
              @Override public void onAdLoaded( String ad_pvid, String posId) { }
          });
      }

      public  static void preInitAD()
      {
          // Providers are registered first, then the library-wide logging, failover and timeout
          // settings are applied.
          regAD();//config adType
          initSettings();
      }

      private static  void regAD()
      {
         TogetherAdCsj.INSTANCE.init(AdProviderType.CSJ.getType());   //注册<穿山甲>广告供应商
          TogetherAdGdt.INSTANCE.init(AdProviderType.GDT.getType());   //注册<广点通>广告供应商
      }

      private static void initSettings()
      {
          TogetherAd.INSTANCE.setPrintLogEnable(false);              //不打印日志
          TogetherAd.INSTANCE.setFailedSwitchEnable(true);           //启用 失败自动切换 功能
          TogetherAd.INSTANCE.setMaxFetchDelay(8000L);               //设置请求广告的超时毫秒数
      }

      /**
       * true selects Random dispatch and false selects Priority dispatch for the library's
       * provider choice.
       */
      public static void setFetType(boolean random)
      {
          if(random)
             TogetherAd.INSTANCE.setDispatchType(DispatchType.Random);
          else
             TogetherAd.INSTANCE.setDispatchType(DispatchType.Priority);
      }


      /**
       * The helper is built once with the first caller's activity. Later calls only call load
       * again until destroyInner clears it.
       */
      public static  void showInter(final Activity activity )
    {

        if(null == adHelperInter)
        {
            LogUtils.e("showNativeAD",RatioMaps.INSTANCE.getInter().toString());
            adHelperInter = new AdHelperInter(
                activity,             // activity
                "cpAdvert",                 //adTimeName
                RatioMaps.INSTANCE.getInter(),         //广告比例Maps
                new InterListener(){
                    @Override public void onAdStartRequest( String posId) {
                        LogUtils.e("inter","onAdStartRequest");
                    }

                    @Override public void onAdExpose( String posId) {
                        LogUtils.e("inter","onAdExpose");
                    }

                    @Override public void onAdLoaded( String posId) {
                        LogUtils.e("inter","onAdLoaded");
                       // show is called from onAdLoaded because load returns before the ad is
                       // ready, so the ad appears as soon as it loads.
                       adHelperInter.show();
                    }

                    @Override public void onAdFailed( String posId, String errMsg)
                    {
                        LogUtils.e("inter","onAdFailed");
                    }

                    @Override public void onAdClicked( String posId) {

                    }

                    @Override public void onAdClose( String posId) {

                    }

                    @Override public void onAdFailedAll( String errMsg)
                    {
                        LogUtils.e("inter","onAdFailedAll"+errMsg);
                    }});
        }
        adHelperInter.load();
    }

    public static  void destroyInner()
    {
        if(adHelperInter != null)
        {
            adHelperInter.destroy();
            adHelperInter = null;
        }
    }

    /**
     * Like showInter, the helper is built once with the first activity. The reward listener is
     * also created only once, so it reaches each new caller through currentRewardCallback.
     */
    public static void showReward(final Activity activity ,final RewardCallback rewardCallback)
    {
        if(adHelperReward == null) {
            adHelperReward = new AdHelperReward(
                activity,             // activity
                "video",                   // 使用哪个ad_position.id 作为本组件的广告位
                RatioMaps.INSTANCE.getVideo(),          // 使用哪个ad_ratio.json的Maps 作为本组件的广告比例
                new RewardListener() {
                    @Override
                    public void onAdStartRequest( String posId) {
                        LogUtils.e("inter", "onAdStartRequest");
                    }

                    @Override
                    public void onAdShow( String posId) {
                        // Reported under the fixed id "ex_full", not the provider's posId.
                        TjEvents.SHOWAD("ex_full");
                    }

                    @Override
                    public void onAdFailed( String posId, String errMsg) {
                        LogUtils.e("inter", "onAdFailed");
                    }

                    @Override
                    public void onAdClicked( String posId) {

                    }

                    @Override
                    public void onAdClose( String posId) {

                    }

                    @Override
                    public void onAdFailedAll( String errMsg) {
                        LogUtils.e("inter", "onAdFailedAll" + errMsg);
                    }

                    // 激励视频缓存成功回调
                    @Override
                    public void onAdVideoCached( String posId) { }
                    @Override
                    public void onAdLoaded( String posId)
                    {
                        LogUtils.e("inter","onAdLoaded");
                        adHelperReward.show();
                    }
                    //激励视频播放完毕回调
                    @Override
                    public void onAdVideoComplete( String posId){ }
                    //激励视频广告验证后回调
                    @Override
                    public void onAdRewardVerify( String posId)
                    {
                        // Only the verified reward triggers the latest call's callback. Closing
                        // early or a failed load never calls it.
                        currentRewardCallback.reward();
                    }

                    @Override
                    public void onAdExpose( String posId)
                    {
                        LogUtils.e("inter","onAdExpose");
                    }
                });
        }
        // Stored before load so that the verify callback for this load reaches this caller and not
        // an earlier one.
        currentRewardCallback = rewardCallback;
        adHelperReward.load();// 激励视频需要手动加载，加载成功后展示
    }

    /**
     * Ends the helper's request, so a video that loads later is not shown, and clears the reference.
     */
    public static  void destroyVideo()
    {
        if(adHelperReward != null)
        {
            adHelperReward.destroy();
            adHelperReward = null;
        }
    }

    /**
     * Built once and reloaded on each call. The ad is shown from onAdLoaded, and no other callback
     * acts.
     */
    public static void showFullVideo(final Activity activity )
    {
        if(null == adHelperFullVideo) {
            adHelperFullVideo = new AdHelperFullVideo(activity,            // activity
                "qpAdvert",                   // 使用哪个ad_position.id 作为本组件的广告位
                RatioMaps.INSTANCE.getFullVideo(),         // 使用哪个ad_ratio.json的Maps 作为本组件的广告比例
                new FullVideoListener() {


                    // 有请求广告商时
                    @Override
                    public void onAdStartRequest( String posId) {
                    }

                    // 当广告出现时
                    @Override
                    public void onAdShow( String posId) {
                    }

                    // 视频缓存成功回调
                    @Override
                    public void onAdVideoCached( String posId)
                    {
                    }

                    // 视频播放完毕回调
                    @Override
                    public void onAdVideoComplete( String posId) {
                    }

                    //请求失败时
                    @Override
                    public void onAdFailed( String posId, String errMsg) { }

                    // 当广告被点击时
                    @Override
                    public void onAdClicked( String posId) {
                    }

                    // 当广告关闭时
                    @Override
                    public void onAdClose( String posId) {
                    }

                    // 当广告请求成功时
                    @Override
                    public void onAdLoaded( String posId) {
                        adHelperFullVideo.show();
                    }

                    //所有广告组合都请求失败后回调
                    @Override
                    public void onAdFailedAll( String errMsg)
                    {
                    }

                }
            );
        }
        adHelperFullVideo.load();// 全屏视频需要手动加载，加载成功后展示
    }

    /**
     * Ends the helper's request and clears the reference. The next showFullVideo call builds a new
     * helper.
     */
    public static  void destroyFullVideo()
    {
        if(adHelperFullVideo != null)
        {
            adHelperFullVideo.destroy();
            adHelperFullVideo = null;
        }
    }

    /**
     * width and height are in dp and converted to pixels when the ad loads. The fetch is skipped
     * while less than limitShowTime has passed since lastShow. In that case an existing banner is
     * only made visible again.
     */
    public static void showNativeAD(final Activity activity, final int width , final int height)
    {
        // width and height are captured by the listener below, so each fetch uses the sizes from
        // the call that started it.
        LogUtils.e("showNativeAD",RatioMaps.INSTANCE.getNative().toString());
        if(null == adHelperNativeExpress ) {
             adHelperNativeExpress = new AdHelperNativeExpress(
                    activity,       //使用本组件的activity
                    "nativeInner",               // 使用哪个ad_position.id 作为本组件的广告位
                    RatioMaps.INSTANCE.getNative(),      // 使用哪个ad_ratio.json的Maps 作为本组件的广告比例
                    1
            );
         }

         // For example, with lastShow = 10000 and now = 35000 the gap is 25000 < 30000, so nothing
         // is fetched and only an existing banner is shown again.
         if((System.currentTimeMillis() - lastShow) >= limitShowTime)
         {
             // A new listener is passed on every fetch, so its callbacks use this call's activity
             // and sizes.
             adHelperNativeExpress.getExpressList(new NativeExpressListener() {
                 // 当广告出现时
                 @Override
                 public void onAdShow(String posId, Object ad) {
                       // Starts the throttle window at the time the ad appears, not when it was
                       // requested.
                       lastShow = System.currentTimeMillis();

                 }

                 // 模板渲染成功回调
                 @Override
                 public void onAdRenderSuccess(String posId, Object ad) {

                 }

                 // 模板渲染失败回调
                 @Override
                 public void onAdRenderFail(String posId,  Object ad) {
                      lastShow = 0;
                 }

                 // 当广告被点击时
                 @Override
                 public void onAdClicked(String posId, Object ad) {
                         lastShow = 0;
                 }

                 // 当广告关闭时
                 @Override
                 public void onAdClosed(String posId, Object ad)
                 {
                     // Hides the banner but keeps it, so the next load can reuse it with
                     // setVisibility.
                     bannerLayout.removeAllViews();
                     bannerLayout.setVisibility(View.GONE);
                     lastShow = 0;
                 }

                 // 当广告请求成功时，在屏幕底部居中显示第一条广告
                 @Override
                 public void onAdLoaded(String posId,  List<?> list) {
                     // dp converted to pixels on each load. A banner that already exists is not
                     // resized, so these values matter only when it is first created.
                     int h = SizeExtKt.dpToPx(activity,height);
                     int w = SizeExtKt.dpToPx(activity,width);

                     if (bannerLayout == null)
                     {
                         WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                         DisplayMetrics outMetrics = new DisplayMetrics();
                         wm.getDefaultDisplay().getMetrics(outMetrics);
                         int screenH = outMetrics.heightPixels;

                         bannerLayout = new FrameLayout(activity);
                         // The screen height leaves the navigation bar out; its room is taken only
                         // while gestures hide the bar.
                         int navBarH = BrandScreenUtils.isNavBarHide(activity) ? BrandScreenUtils.getNavigationBarHeight(activity) : 0;
                         ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, h);

                         bannerLayout.setLayoutParams(layoutParams);
                         // Centres the banner horizontally with integer division. For example,
                         // widthPixels 1080 and w 900 give x = 90.
                         bannerLayout.setX((outMetrics.widthPixels - w) / 2);
                         // The bottom edge is placed at the screen height plus navBarH. For example,
                         // with screenH = 2000, a hidden bar's navBarH = 120 and h = 300, y = 1820.
                         bannerLayout.setY((screenH + navBarH) - h);

                         // Adds the banner on top of the activity's existing content instead of
                         // into a layout chosen by the caller.
                         activity.addContentView(bannerLayout,layoutParams);
                     }else
                     {
                         bannerLayout.setVisibility(View.VISIBLE);
                     }

                     // Cleared before each show, so the banner holds only the newest ad.
                     bannerLayout.removeAllViews();

                     // Only the first ad in the returned list is shown. The others are ignored.
                     AdHelperNativeExpress.Companion.show(
                             list.get(0),
                             bannerLayout,
                             new NativeExpressTemplateSimple()
                     );

                 }

                 // 当广告请求出错时
                 @Override
                 public void onAdFailed(String posId,  String errMsg) {
                         lastShow = 0;

                 }

                 // 所有广告组合都请求失败后回调
                 @Override
                 public void onAdFailedAll(String errMsg) {
                     lastShow = 0;

                 }

                 // 开始请求广告时回调
                 @Override
                 public void onAdStartRequest(String posId) {

                 }

             });
         }else if(null != bannerLayout)
         {
            // Reached inside the throttle window: no fetch is made, and an existing banner is made
            // visible again.
            bannerLayout.setVisibility(View.VISIBLE);
         }
    }
    /**
     * Hides the banner but keeps it and its helper, so showNativeAD can make it visible again.
     */
    public static void hideNative()
    {
        if(null != bannerLayout)
            bannerLayout.setVisibility(View.GONE);
    }

    public static void destroyNative()
    {
        if( null != adHelperNativeExpress)
        {
            // The reference is dropped, so the next load creates and adds a new FrameLayout.
            bannerLayout = null;
            adHelperNativeExpress.destroyAllExpressAd();
            adHelperNativeExpress = null;
        }
    }

    public static void destroyAll()
    {
        // Releases the interstitial, full-video and reward helpers. The native banner and the exit
        // video helper are not touched.
        destroyInner();
        destroyFullVideo();
        destroyVideo();
        destroyInner();
    }

    public static void finisActicity(Activity act)
    {
        // The activity finishes first, then the ad helpers are released.
        act.finish();
        destroyAll();
    }

    /**
     * Shows a quit confirmation. While ADCount is below AdSwitch, it first loads a new full-screen
     * video. For example, with AdSwitch 5 and ADCount 3 the video loads, and choosing yes shows it
     * if ready; the activity finishes when it closes. With ADCount 5 no ad is loaded, and yes
     * finishes at once.
     */
    public static void exitDialog(final Activity activity)
    {
        if(isShowing)
            return;

        // Reset so that a load from an earlier dialog cannot count for this one.
        adLoad = false;
        isShowing = true;

        if(ADCount < ServerCls.getInstance().AdSwitch )
        {
            adHelperFullVideoex = new AdHelperFullVideo(activity,            // activity
                    "qpAdvert",                   // 使用哪个ad_position.id 作为本组件的广告位
                    RatioMaps.INSTANCE.getFullVideo(),         // 使用哪个ad_ratio.json的Maps 作为本组件的广告比例
                    new FullVideoListener() {

                        // 有请求广告商时
                        @Override
                        public void onAdStartRequest( String posId) { }

                        // 当广告出现时
                        @Override
                        public void onAdShow( String posId) {
                        }

                        // 视频缓存成功回调
                        @Override
                        public void onAdVideoCached( String posId) { }

                        // 视频播放完毕回调
                        @Override
                        public void onAdVideoComplete( String posId) {
                        }

                        //请求失败时
                        @Override
                        public void onAdFailed( String posId, String errMsg) {
                            // Finishes only when a load has already succeeded, for example a
                            // failure while showing. A failure before loading leaves the choice to
                            // the dialog.
                            if(adLoad)
                            {
                                finisActicity(activity);
                            }
                        }

                        // 当广告被点击时
                        @Override
                        public void onAdClicked( String posId) {
                        }

                        // 当广告关闭时
                        @Override
                        public void onAdClose( String posId)
                        {
                            LogUtils.e("ADVV","onAdClose");
                            if(adLoad)
                            {
                                finisActicity(activity);
                            }
                        }

                        // 当广告请求成功时
                        @Override
                        public void onAdLoaded( String posId)
                        {
                            adLoad = true;
                        }

                        //所有广告组合都请求失败后回调
                        @Override
                        public void onAdFailedAll( String errMsg) { }

                    }
            );

            adHelperFullVideoex.load();
        }

        // The dialog opens at once, without waiting for the video. What the yes button does
        // depends on whether it has loaded by then.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否退出游戏？")
                .setCancelable(false)
                .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // When the video is shown, onAdClose finishes the activity later.
                        // Otherwise the activity finishes now.
                        if(adHelperFullVideoex !=  null && adLoad)
                        {
                            adHelperFullVideoex.show();
                        }else {
                            finisActicity(activity);
                        }

                        destroyAll();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Drops the exit video helper, so the next exitDialog builds a new one.
                        adHelperFullVideoex = null;
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs after either button, since the dialog closes in both cases. The
                        // exit guard is released only here.
                        adHelperFullVideoex = null;
                        isShowing = false;
                    }
                }).create()
                .show();
    }

    /**
     * Shown only while the stored AGREE_PRIV value is 0. Agreeing stores 1, opens
     * PermissionActivity and finishes this activity; cancelling stores 0 and finishes. Unlike the
     * copy in PermissionActivity, openPrivate is not checked here.
     */
    public static void showPrivatyDialog(final Activity activity) {
        if(SPUtil.getInt(activity, "AGREE_PRIV") == 0)
        {
            SpannableStringBuilder priv = new SpannableStringBuilder("欢迎您使用本产品，请您认真阅读并了解《隐私政策》，\n\n包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。点击“同意并继续”即表示您已阅读并同意全部条款。");
            // Indices 18 to 24 (end exclusive) cover the six characters of 《隐私政策》, which are
            // coloured and given the textClick span.
            priv.setSpan(new ForegroundColorSpan(Color.parseColor("#62839A")), 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            priv.setSpan(new textClick(), 18, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableStringBuilder cancelPriv = new SpannableStringBuilder("退出应用>>");
            // Range 0 to 6 colours the whole six-character label "退出应用>>".
            cancelPriv.setSpan(new ForegroundColorSpan(Color.parseColor("#62839A")), 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            final PrivacyDialog privacyDialog = new PrivacyDialog(activity,"隐私政策提示",priv,"同意并继续",cancelPriv);
            // The dialog cannot be dismissed without choosing a button.
            privacyDialog.setCancelable(false);
            privacyDialog.setClickListener(new PrivacyDialog.ClickInterface() {
                @Override
                public void doConfirm() {

                    PermissionActivity.StartPermissionActivity(activity);
                    privacyDialog.dismiss();
                    // Consent is stored, so this dialog is not shown again on later launches.
                    SPUtil.saveInt(activity, "AGREE_PRIV", 1);
                    activity.finish();
                }

                @Override
                public void doCancel() {
                    privacyDialog.dismiss();
                    SPUtil.saveInt(activity, "AGREE_PRIV", 0);

                    activity.finish();
                }
            });
            privacyDialog.show();
        }

    }

}
