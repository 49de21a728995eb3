/*
 * Initializes the CSJ ad SDK once per process and lets several callers wait on the same attempt.
 * initSDK answers at once if the SDK or mHasInit says setup is done. Otherwise the first caller
 * marks the attempt as running and posts the SDK setup to the main thread, while later callers are
 * queued. The SDK's success, its failure or a thrown error all end in callbackResult, which
 * notifies every queued callback and clears the running mark.
 */
package com.zalbetia.togetherad.csj;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zalbetia.togetherad.core.provider.InitManger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Desciption: 穿山甲-初始化 支持其他模块调用初始化方法，保证初始化完成以后的回调
 */
public class CsjInit extends InitManger {

    protected boolean mHasInit = false;

    private final Object mLock = new Object();
    /**
     * Bound to the main looper, so TTAdSdk.init always runs on the main thread whatever thread
     * called initSDK.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    //是否正在初始化
    private AtomicBoolean mIsIniting = new AtomicBoolean(false);
    //初始化回调
    private List<InitCallback> mListeners;


    private static CsjInit sInstance;

    public static synchronized CsjInit getInstance() {
        if (sInstance == null) {
            sInstance = new CsjInit();
        }
        return sInstance;
    }


    @Override
    public synchronized void init(Context cxt, String appid, InitCallback callback) {
        initSDK(cxt, appid, callback);
    }

    public void initSDK(final Context context, final String appid, InitCallback callback) {
        // TTAdSdk.isInitSuccess covers setup done elsewhere in the process; mHasInit covers setup
        // done through this class.
        if (TTAdSdk.isInitSuccess() || mHasInit) {
            //已经初始化过了，不再重复初始化
            if (null != callback) {
                callback.onSuccess();
            }
            return;
        } else {
            synchronized (mLock) {
                // For example, if A starts the attempt and B calls before the SDK answers, B lands
                // here and both receive the same result from callbackResult.
                if (mIsIniting.get()) {
                    if (null != callback) {
                        mListeners.add(callback);
                    }
                    return;
                } else {
                    if (mListeners == null) {
                        mListeners = new ArrayList<>();
                    }
                    mIsIniting.set(true);
                }
            }
            if (null != callback) {
                mListeners.add(callback);
            }
            // The setup runs later on the main thread, so initSDK returns before any result;
            // callbacks fire afterwards from the SDK callback or the catch block.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        //初始化参数
                        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                                .appId(appid)
                                //使用TextureView控件播放视频
                                .useTextureView(TogetherAdCsj.INSTANCE.getUseTextureView())
                                .appName(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString())
                                //设置落地页主题
                                .titleBarTheme(TogetherAdCsj.INSTANCE.getTitleBarTheme())
                                //允许直接下载的网络状态集合
                                .directDownloadNetworkType(1, 4)
                                //允许SDK展示通知栏提示
                                .allowShowNotify(TogetherAdCsj.INSTANCE.getAllowShowNotify())
                                //测试阶段打开，可以通过日志排查问题
                                .debug(TogetherAdCsj.INSTANCE.getDebug())
                                .paid(TogetherAdCsj.INSTANCE.isPaid())
                                .customController(TogetherAdCsj.INSTANCE.getCustomController())
                                .asyncInit(TogetherAdCsj.INSTANCE.isAsyncInit())
                                //是否启用多进程
                                .supportMultiProcess(TogetherAdCsj.INSTANCE.getSupportMultiProcess());
                        //初始化穿山甲SDK
                        TTAdSdk.init(context.getApplicationContext(), builder.build(), new TTAdSdk.InitCallback() {
                            //初始化回调接口
                            @Override
                            public void success() {
                                // Set before notifying, so a callback that calls initSDK again
                                // gets an immediate success instead of being queued.
                                mHasInit = true;
                                callbackResult(true, null, null);
                            }

                            @Override
                            public void fail(int code, String msg) {
                                callbackResult(false, code + "", msg);
                            }
                        });

                    } catch (Throwable e) {
                        // Any exception or error thrown while building the config or calling
                        // TTAdSdk.init is reported as a failure with an empty code and the
                        // throwable's message, which may be null.
                        callbackResult(false, "", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Notifies under mLock, so waiting callers cannot join the list mid-delivery. The list is
     * cleared and mIsIniting reset afterwards, so after a failure the next initSDK call starts a
     * fresh attempt, while after success mHasInit short-circuits it.
     */
    private void callbackResult(boolean isInit, String code, String message) {
        synchronized (mLock) {
            int size = mListeners.size();
            for (int i = 0; i < size; i++) {
                InitCallback callback = mListeners.get(i);
                if (callback != null) {
                    if (isInit) {
                        callback.onSuccess();
                    } else {
                        callback.onError(code, message);
                    }
                }
            }
            mListeners.clear();
            mIsIniting.set(false);
        }
    }
}
