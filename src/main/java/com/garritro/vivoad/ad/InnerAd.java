/*
 * Requests an interstitial ad and shows it as soon as the SDK reports it ready, reporting request,
 * load, show, click and failure to vivoEvent under the "inner" type. showLoad builds the ad
 * parameters once, then each call creates a new UnifiedVivoInterstitialAd in loadAd. Its
 * listener's onAdReady calls showAd, so a caller never has to trigger showing separately.
 */
package com.garritro.vivoad.ad;

import android.app.Activity;
import android.util.Log;

import com.garritro.vivoad.Constants;
import com.garritro.vivoad.vivoEvent;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public  class InnerAd {
    private UnifiedVivoInterstitialAd vivoInterstitialAd;
    private static final String TAG= "InnerAd";
    private String ADTYPE="inner";
    public void showLoad(Activity context) {
        // Parameters are built lazily on the first call and reused by every later load.
        if(adParams==null)initAdParams();
        vivoEvent.reqAD(context,ADTYPE);
        loadAd(context);
    }
    private AdParams adParams;
    protected void initAdParams() {
        AdParams.Builder builder = new AdParams.Builder(Constants.getINTERID());

        BackUrlInfo backUrlInfo =
                new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        builder.setBackUrlInfo(backUrlInfo);
        adParams = builder.build();

    }


    protected void loadAd(Activity context) {
        // Each load replaces the previous ad object, and showAd acts on whichever one the field
        // holds, which is always the latest.
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(context, adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                vivoEvent.loadedAD(context,ADTYPE);
                showAd();
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                vivoEvent.SHOWAD(context,ADTYPE);
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                Log.d(TAG, "onAdFailed: " + error.toString());
                vivoEvent.errAD(context,ADTYPE,error.getMsg());
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                vivoEvent.CLICKAD(context,ADTYPE);
            }

            @Override
            public void onAdClose() {
            }
        });
        vivoInterstitialAd.loadAd();
    }

    protected void showAd() {
        // Guards against showAd running before any load has created the ad.
        if (vivoInterstitialAd != null) {
            vivoInterstitialAd.showAd();
        }
    }


}
