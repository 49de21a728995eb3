/*
 * Gates android.util.Log error, warning and info output behind the static flag, which starts
 * false, so nothing is logged until it is set.
 */
package com.zalbetia.togetherad.core.utils;

import android.util.Log;

/**
 * @Desciption: 日志输出类，方便集中开启/关闭日志
 */
public class LogUtils {

    public static boolean flag;

    public static void e(String tag, String msg) {
        if (flag) Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (flag) Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Exception e) {
        if (flag) Log.w(tag, msg, e);
    }

    public static void i(String tag, String msg) {
        if (flag) Log.i(tag, msg);
    }
}
