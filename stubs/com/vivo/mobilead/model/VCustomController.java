// Stand-in for the vivo ad SDK (ad network, not rebuilt): the app's answers on what the SDK may read.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getImei();

    public abstract String getOaid();

    public abstract boolean isCanPersonalRecommend();

    public abstract boolean isCanUseIp();

    public abstract VLocation getLocation();
}
