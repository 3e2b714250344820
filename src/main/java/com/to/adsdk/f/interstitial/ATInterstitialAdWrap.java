/*
 * Wraps a com.anythink interstitial. show stores the caller's listener, then either starts the SDK
 * display or reports "ad not ready" at once. The on* methods are driven from outside and turn each
 * event into an AdResult for that listener and a report tagged "13". Because the listener lives in
 * a field, events that arrive before show, or after a show with a null listener, reach only the
 * reporter.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;

import app.interstitial.InterstitialListener;

import com.to.adsdk.AdConfig;
import com.to.adsdk.download.AtDownloadListener;
import com.to.adsdk.loader.ATEventReporter;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

public class ATInterstitialAdWrap extends InterstitialAdWrap {

    private InterstitialListener listener;

    private ATInterstitial interstitialAd;

    public ATInterstitialAdWrap(ATInterstitial interstitialAd, AdConfig adData) {
        super(adData);
        this.interstitialAd = interstitialAd;
    }

    private AdResult buildResult(ATAdInfo adInfo) {
        return ATEventReporter.getInstance().createAdResult(adData, adInfo);
    }

    @Override
    public boolean isValid() {
        // Readiness comes from the SDK, replacing the one-hour rule.
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    @Override
    public void show(Activity activity, InterstitialListener listener) {
        // Stored before the readiness check, so even a failed show replaces any earlier listener.
        this.listener = listener;
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            interstitialAd.setAdDownloadListener(new AtDownloadListener(adData));
            interstitialAd.show(activity);
        } else {
           if (listener != null) {
                // Not-ready is delivered as a video error with type 1 and code -9992, and the
                // result is built from null ad info.
                listener.onVideoError(buildResult(null), new AdError2(1, String.valueOf(-9992), "ad not ready"));
           }
        }
    }

    /**
     * Video errors go only to the listener stored by show; before show they are dropped.
     */
    public void onVideoFailed(AdError adError) {

        if (listener != null) {
            listener.onVideoError(buildResult(null), new AdError2(adError));
        }
    }

    public void reportEvent(String eventName, ATAdInfo adInfo) {
        ATEventReporter.getInstance().reportEvent(eventName, "13", adData, adInfo);
    }

    public void onAdClicked(ATAdInfo adInfo) {
        // A click notifies the listener before reporting, while a close reports first.
        if (listener != null) {
            listener.onClicked(buildResult(adInfo));
        }

        reportEvent("9000000042", adInfo);
    }

    public void onAdClosed(ATAdInfo adInfo) {
        reportEvent("9000000043", adInfo);
        if (listener != null) {
            listener.onClose(buildResult(adInfo));
        }
    }

    public void onAdExposed(ATAdInfo adInfo) {
        // This one result serves the listener; the report is built separately from adInfo.
        final AdResult result = buildResult(adInfo);
        if (listener != null) {
            listener.onShow(result);
        }

        reportEvent("9000000041", adInfo);
    }

    public void onVideoCompleted(ATAdInfo adInfo) {
        // Video start and end are forwarded to the listener but never reported.
        if (listener != null) {
            listener.onVideoEnd(buildResult(adInfo));
        }
    }

    public void onVideoStarted(ATAdInfo adInfo) {
        if (listener != null) {
            listener.onVideoStart(buildResult(adInfo));
        }
    }

    public ATInterstitial getAd() {
        return interstitialAd;
    }
}
