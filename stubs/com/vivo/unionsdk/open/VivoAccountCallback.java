// Stand-in for the vivo union SDK's account callback.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String authToken, String userInfo);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int ret);
}
