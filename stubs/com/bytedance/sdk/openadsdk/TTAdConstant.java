// Stand-in for the CSJ ad SDK (ad network, not rebuilt): SDK constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int TITLE_BAR_THEME_DARK = 1;
}
