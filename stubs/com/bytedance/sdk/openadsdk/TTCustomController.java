// Stand-in for the CSJ ad SDK (ad network, not rebuilt): the app's answers on what the SDK may read.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
}
