/*
 * Static holders for the vivo app id and ad slot ids, filled by the setters during app start and
 * read through the getters; VivoUnionHelper.initSdk, for example, reads the app id. The fields are
 * unsynchronized statics, so a getter that runs before its setter sees the default instead of a
 * real id.
 */
package com.garritro.vivoad;

/**
 * Ad and app ids, set by the Application before any SDK starts.
 */
public class Constants {
    private static String APPID = "";
    private static String AdId = "";
    private static String SpId = "";
    private static String INTERID = "";
    private static String NATIVEID = "";
    private static String VideoId = "";

    public static String getAPPID() {
        return APPID;
    }

    /**
     * Stored as given, null included, with no check.
     */
    public static void setAPPID(String appId) {
        APPID = appId;
    }

    public static String getAdId() {
        return AdId;
    }

    public static void setAdId(String adId) {
        AdId = adId;
    }

    public static void setSpId(String spId) {
        SpId = spId;
    }

    public static String getINTERID() {
        return INTERID;
    }

    public static void setINTERID(String interId) {
        INTERID = interId;
    }

    public static String getNATIVEID() {
        return NATIVEID;
    }

    public static void setNATIVEID(String nativeId) {
        NATIVEID = nativeId;
    }

    public static String getVideoId() {
        return VideoId;
    }

    public static void setVideoId(String videoId) {
        VideoId = videoId;
    }
}
