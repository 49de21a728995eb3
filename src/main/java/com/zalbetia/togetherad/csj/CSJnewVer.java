/*
 * Exposes one static hook receiving a CSJ AdSlot builder.
 */
package com.zalbetia.togetherad.csj;

import com.bytedance.sdk.openadsdk.AdSlot;

public class CSJnewVer {
    public static void addDownloadType(AdSlot.Builder adSlotBuilder) {
    }
}
