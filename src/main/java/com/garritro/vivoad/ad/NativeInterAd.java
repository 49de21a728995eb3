/*
 * Loads a native express ad and shows it in a fixed-size, non-focusable popup centered on the
 * screen. load reports the request, creates the popup once and reuses it, computes the centered
 * position, then builds parameters with a floor price from ServerCls.innerPrice and starts the
 * load. The listener puts the ad view in the popup when ready and dismisses the popup on close,
 * click or failure; on failure it also falls back to vivoad.showInter.
 */
package com.garritro.vivoad.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.teltania.ActLifecycleAppBase;
import com.garritro.vivoad.Constants;
import com.garritro.vivoad.R;
import com.garritro.vivoad.vivoEvent;
import com.garritro.vivoad.vivoad;
import com.zalbetia.togetherad.core.utils.LogUtils;
import com.zalbetia.togetherad.core.utils.ScreenUtil;
import com.zalbetia.togetherad.core.utils.SizeExtKt;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.teltania.offer.ServerCls;

public class NativeInterAd {
    private UnifiedVivoNativeExpressAd nativeExpressAd;
    PopupWindow popupWindow;
    public void load(Activity activity) {
        vivoEvent.reqInterAD();
        int showPosY;
        int showPosX;
        // The popup is 360dp wide and 13/16 as tall; for example, 1080 px wide gives 1080*13/16 =
        // 877 px high, because integer division drops the .5.
        int popupWidth= SizeExtKt.dpToPx(activity, 360);
        int popupHeight = 0;
        if(!ActLifecycleAppBase.Companion.isV()){
            popupHeight = (popupWidth * 13 / 16);

        }else{
            popupHeight = (popupWidth * 13 / 16);
        }
        if(popupWindow==null){
            popupWindow = new PopupWindow(popupWidth, popupHeight);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
            // While the popup is not focusable, outside touches are consumed here and never reach
            // the popup's default handling that would dismiss it, so the ad stays up until the
            // listener dismisses it.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (!popupWindow.isFocusable()) {
                            return true;
                        }
                    }
                    return false;
                }
            });

        }
        // Centering example: a 1080 px wide screen with a 1080 px popup gives x = 0; a 2340 px
        // tall screen with an 877 px popup gives y = (2340-877)/2 = 731.
        showPosX = (ScreenUtil.INSTANCE.getDisplayMetricsWidth(activity) - popupWidth)/2;// 这个是展示的小广告view的x坐标宽度
        showPosY = (ScreenUtil.INSTANCE.getDisplayMetricsHeight(activity) - popupHeight)/2;// 这个是展示的广告view的y坐标高度
        AdParams.Builder builder = new AdParams.Builder(Constants.getNATIVEID());
        builder.setVideoPolicy(2);
        LogUtils.e("PRiceNative",""+ServerCls.innerPrice);
        // The floor price is read from ServerCls on every load, so a changed value applies to the
        // next request.
        builder.setFloorPrice(ServerCls.innerPrice);
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView adView) {
                // NO_GRAVITY with raw x and y places the popup at absolute coordinates on the
                // activity's root view.
                if (popupWindow != null) {
                    popupWindow.setContentView(adView);
                    popupWindow.showAtLocation(activity.findViewById(android.R.id.content)
                            .getRootView(), Gravity.NO_GRAVITY, showPosX, showPosY);
                }
                // 广告物料准备完毕，如需设置视频播放静音设置及视频播放监听需在此设置
            }

            @Override
            public void onAdClose(VivoNativeExpressView adView) {
                popupWindow.dismiss();

            }

            @Override
            public void onAdFailed(VivoAdError error) {
                vivoEvent.reqInterErr(error.getMsg());
                popupWindow.dismiss();
                vivoad.showInter(activity);
               LogUtils.e("NativeInnererr",error.getMsg());
            }

            @Override
            public void onAdShow(VivoNativeExpressView adView) {
            vivoEvent.showInterAD();
            }

            @Override
            public void onAdClick(VivoNativeExpressView adView) {
vivoEvent.clickInterAD();
            popupWindow.dismiss();

            }
        });
        nativeExpressAd.loadAd();
    }
}
