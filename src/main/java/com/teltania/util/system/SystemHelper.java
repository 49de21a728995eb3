package com.teltania.util.system;

import android.app.Activity;

/**
 * description： 修改状态栏字体颜色，Flyme 和 MIUI
 * <p>
 */
interface SystemHelper {

    /**
     * <p>
     * 设置状态栏字体图标为深色
     * </p>
     *
     * @param activity 需要设置的activity
     * @param darkText 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    boolean setStatusBarLightMode(Activity activity, boolean darkText);
}
