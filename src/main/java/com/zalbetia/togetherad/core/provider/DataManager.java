/*
 * Tracks whether base ad data has been obtained and gathers callbacks while a load is in progress.
 * getBaseData answers at once when mHasInit is set; otherwise it queues the callback and marks a
 * load as running. callbackResult, called by whatever does the loading, delivers the result to
 * every queued callback and clears the running mark. Nothing here starts the load itself.
 */
package com.zalbetia.togetherad.core.provider;

import com.zalbetia.togetherad.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用来保存广告基础信息的
 */
public class DataManager {
    private static DataManager sInstance;
    /**
     * Public and read without the lock in getBaseData. Only callbackResult sets it, and it goes
     * back to false after a failure, so the next request waits anew.
     */
    public boolean mHasInit = false;
    private final Object mLock = new Object();
    //是否正在初始化
    private AtomicBoolean mIsIniting = new AtomicBoolean(false);
    //初始化回调
    private List<DataInitback> mListeners;

    public static synchronized DataManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    /**
     * 数据初始化回调
     */
    public interface DataInitback {
        void onSuccess();

        void onError(String code, String errorMessage);
    }

    public void getBaseData(DataInitback callback) {
        LogUtils.e("getBaseData", "onSuccess: " + mHasInit);
        if (mHasInit) {
            if (null != callback) {
                callback.onSuccess();
            }
            //已经获取过了，不再重复获取
            return;
        } else {
            synchronized (mLock) {
                // A second caller while a load runs is only queued; mListeners already exists
                // because the first caller created it.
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
                    if (null != callback) {
                        mListeners.add(callback);
                    }
                }
            }
        }
    }

    public void callbackResult(boolean isInit, String code, String message) {
        synchronized (mLock) {
            mHasInit = isInit;
            if (mListeners != null) {
                int size = mListeners.size();
                for (int i = 0; i < size; i++) {
                    DataInitback callback = mListeners.get(i);
                    if (callback != null) {
                        if (isInit) {
                            callback.onSuccess();
                        } else {
                            callback.onError(code, message);
                        }
                    }
                }
                mListeners.clear();
            }
            if (mIsIniting.get()) {
                mIsIniting.set(false);
            }
        }
    }

}
