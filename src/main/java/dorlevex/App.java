/*
 * Configures the application. It derives a channel name from the package name and names
 * UnityPlayerNativeActivity as the main class. It sets ad identifiers while attaching the base
 * context, and during onCreate it registers an init callback that soldetor.PermissionActivity can
 * later run to initialise the SDK.
 */
package dorlevex;

import android.content.Context;

import com.teltania.ActLifecycleAppBase;
import com.garritro.vivoad.Constants;
import com.zalbetia.togetherad.core.utils.LogUtils;

public class App extends ActLifecycleAppBase {

    @Override
    public String getChannel() {
        return getchannelName();
    }

    @Override
    public Class<?> getMainCls() {
        return UnityPlayerNativeActivity.class;
    }

    // 取包名最后两段作为渠道名
    public String getchannelName() {
        String packageName = getPackageName();
        String[] parts = packageName.split("\\.");
        // For package "a.b.c.d", split gives [a, b, c, d] and the result is "c_d". A package name
        // with no dot leaves one part, so index length-2 is out of bounds and the call throws.
        return parts[parts.length - 2] + "_" + parts[parts.length - 1];
    }

    @Override
    public boolean isVertial()
    {
        return  false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // These ids are set right after the base context is attached, which is before onCreate and
        // before any activity starts.
        Constants.setAPPID("YOUR_APP_ID");// 游戏id
        Constants.setAdId("YOUR_AD_ID");// 在线应用广告位
        Constants.setSpId("YOUR_SPLASH_ID");// 开屏广告位
        Constants.setINTERID("YOUR_INTERSTITIAL_ID");// 插屏单图
        Constants.setNATIVEID("YOUR_NATIVE_ID");// 原生模板单图
        Constants.setVideoId("YOUR_VIDEO_ID");//激励视频单图
    }



    @Override
    public void onCreate() {
        LogUtils.flag = true;
        super.onCreate();
        soldetor.PermissionActivity.setNeedInit(new soldetor.PermissionActivity.initApp() {
            @Override
            public void doInit() {
                // App.this is passed so SDK initialisation gets the application context, whenever
                // PermissionActivity decides to call doInit.
                soldetor.PermissionActivity.SDKTrueInt(App.this);
            }
        });
    }

}
