/*
 * Wraps a com.tasdk interstitial given through setAd. show checks readiness, attaches an event
 * listener that forwards show, click and close to the caller's listener and reports each with
 * "13", then displays the ad. If the ad is missing or not ready, the listener gets a video error
 * instead.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;

import com.tasdk.api.TAAdInfo;
import com.tasdk.api.interstitial.TAInterstitialAd;
import com.tasdk.api.interstitial.TAInterstitialAdEventListener;

import app.interstitial.InterstitialListener;

import com.to.adsdk.AdConfig;
import com.to.adsdk.loader.AdResultFactory;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

public class TAInterstitialAdWrap extends InterstitialAdWrap {

    private TAInterstitialAd ad;

    public TAInterstitialAdWrap(AdConfig adData) {
        super(adData);
    }

    private AdResult buildResult(TAAdInfo taAdInfo) {
        return AdResultFactory.getInstance().createAdResult(adData, taAdInfo);
    }

    @Override
    public boolean isValid() {
        // Invalid until setAd supplies an ad that the SDK reports ready.
        return ad != null && ad.isAdReady();
    }

    @Override
    public void show(Activity activity, InterstitialListener listener) {
        if (ad != null && ad.isAdReady()) {
            // The listener is captured by this call, not kept in a field. It is attached before
            // show, so that events from this display are forwarded.
            ad.setAdEventListener(new TAInterstitialAdEventListener() {
                @Override
                public void onAdShow(TAAdInfo taAdInfo) {
                    if (listener != null) {
                        listener.onShow(buildResult(taAdInfo));
                    }
                    AdResultFactory.getInstance().reportEvent("9000000041", "13", adData, taAdInfo);
                }

                @Override
                public void onAdClick(TAAdInfo taAdInfo) {
                    if (listener != null) {
                        listener.onClicked(buildResult(taAdInfo));
                    }
                    AdResultFactory.getInstance().reportEvent("9000000042", "13", adData, taAdInfo);
                }

                @Override
                public void onAdClose(TAAdInfo taAdInfo) {
                    AdResultFactory.getInstance().reportEvent("9000000043", "13", adData, taAdInfo);
                    if (listener != null) {
                        listener.onClose(buildResult(taAdInfo));
                    }
                }
            });
            ad.show(activity);
        } else {
            if (listener != null) {
                // Same not-ready error as the com.anythink wrapper: type 1, code -9992, and a
                // result from null ad info.
                listener.onVideoError(buildResult(null), new AdError2(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    public void setAd(TAInterstitialAd ad) {
        this.ad = ad;
    }
}
