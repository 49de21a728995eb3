/*
 * Thin wrappers that take a Context around the event methods inherited from TjEvents; most drop
 * the Context and forward the ad type. start also initialises the analytics client before initAD.
 */
package com.garritro.vivoad;

import android.content.Context;

import wdfl.countly.TjEvents;
import wdfl.countly.countlyH;

public class vivoEvent extends TjEvents {

    public static void start(Context context,String channel){
        countlyH.startInit(context,channel);
        initAD(context);
    }

    public static void SHOWAD(Context context,String ID){
        SHOWAD(ID);
    }
    public static void loadedAD(Context context,String ID){
    }
    public static void CLICKAD(Context context,String ID){
        CLICKAD(ID);
    }
    public static void intsallAD(Context context,String ID){
        intsallAD(context,"vivo",ID);
    }
    public static void reqAD(Context context,String ID){
        reqAD(ID);
    }

    public static void
    errAD(Context context,String ID, String msg){
        errAD(ID,msg);
    }

}
