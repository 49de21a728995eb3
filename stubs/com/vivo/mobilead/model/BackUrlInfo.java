// Stand-in for the vivo ad SDK (ad network, not rebuilt): the back link of an ad.
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
