/*
 * Defines the contract ad-network initializers follow: init gets a context and app id, then
 * reports through InitCallback's onSuccess or onError.
 */
package com.zalbetia.togetherad.core.provider;

import android.content.Context;

/**
 * @Desciption: 广告商初始化接口
 */
public abstract class InitManger {

    /**
     * 广告接口初始化一次即可，故提供了此接口
     *
     * @param cxt
     */
    public abstract void init(Context cxt, String appid, InitManger.InitCallback callback);

    public interface InitCallback {
        void onSuccess();

        void onError(String code, String errorMessage);
    }

}
