/*
 * Wraps a com.kwad full-screen video ad as an interstitial. show attaches an interaction listener
 * that turns each SDK event into a result built from adData for the caller's listener, then starts
 * playback. Show, click and close are reported with "13"; video end and errors go only to the
 * listener.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import app.interstitial.InterstitialListener;

import com.to.adsdk.AdConfig;
import com.to.adsdk.loader.KSEventReporter;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

public class KSInterstitialAdWrap extends InterstitialAdWrap {

    private KsFullScreenVideoAd fullScreenAd;

    public KSInterstitialAdWrap(KsFullScreenVideoAd fullScreenAd, AdConfig adData) {
        super(adData);
        this.fullScreenAd = fullScreenAd;
    }

    private void reportEvent(String eventName) {
        KSEventReporter.getInstance().reportEvent(eventName, "13", adData);
    }

    @Override
    public boolean isValid() {
        // Readiness is the SDK's isAdEnable, replacing the one-hour rule.
        return fullScreenAd != null && fullScreenAd.isAdEnable();
    }

    @Override
    public void show(final Activity activity, final InterstitialListener listener) {
        // With no ad, show does nothing and the listener is never called. The listener is captured
        // by this show call and not stored in a field.
        if (fullScreenAd != null) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (listener != null) {
                        listener.onClicked(buildResult());
                    }
                    reportEvent("9000000042");
                }

                @Override
                public void onPageDismiss() {
                    reportEvent("9000000043");
                    if (listener != null) {
                        listener.onClose(buildResult());
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (listener != null) {
                        // code and extra become the AdError2 code and message as strings, with
                        // type 3. For example, code 5 and extra 2 give code "5" and message "2".
                        listener.onVideoError(buildResult(), new AdError2(3, String.valueOf(code), String.valueOf(extra)));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (listener != null) {
                        listener.onVideoEnd(buildResult());
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    if (listener != null) {
                        final AdResult result = buildResult();
                        listener.onShow(result);
                        listener.onVideoStart(result);
                    }
                    reportEvent("9000000041");
                }

                @Override
                public void onSkippedVideo() {

                }
            });
            fullScreenAd.showFullScreenVideoAd(activity, null);
        }
    }

    public AdResult buildResult() {
        return KSEventReporter.getInstance().createAdResult(adData);

    }

    public KsFullScreenVideoAd getFullScreenAd() {
        return fullScreenAd;
    }
}
