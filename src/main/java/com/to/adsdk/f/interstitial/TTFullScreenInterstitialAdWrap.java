/*
 * Wraps a com.bytedance full-screen video ad as an interstitial. show stores the caller's
 * listener, attaches interaction and download listeners, then plays the ad. Show, video-bar click
 * and close notify the listener and report with "13". Video completion only notifies, and skips
 * are ignored.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.interstitial.InterstitialListener;

import com.to.adsdk.AdConfig;
import com.to.adsdk.download.TtDownloadListener;
import com.to.adsdk.loader.TTAdLoader;

import core.sdk.ad.AdResult;

public class TTFullScreenInterstitialAdWrap extends InterstitialAdWrap {

    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Set by show just before binding, and read by the callbacks when they fire.
     */
    private InterstitialListener listener;

    public TTFullScreenInterstitialAdWrap(AdConfig adData, TTFullScreenVideoAd fullScreenAd) {
        super(adData);
        this.fullScreenAd = fullScreenAd;
    }

    private void bindAd(TTFullScreenVideoAd fullScreenAd) {
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onShow(buildResult());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onAdVideoBarClick() {
                // Clicks arrive only through the video-bar callback.
                if (listener != null) {
                    listener.onClicked(buildResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                reportEvent("9000000043");
                if (listener != null) {
                    listener.onClose(buildResult());
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoEnd(buildResult());
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        fullScreenAd.setDownloadListener(new TtDownloadListener(adData));
    }

    private void reportEvent(String eventName) {
        TTAdLoader.getInstance().reportEvent(eventName, "13", adData);
    }


    @Override
    public boolean isValid() {
        // Validity only means an ad is held; the SDK is not asked whether it is ready.
        return fullScreenAd != null;
    }

    @Override
    public void show(Activity activity, InterstitialListener listener) {
        this.listener = listener;
        if (fullScreenAd != null) {
            bindAd(fullScreenAd);
            // With no ad, show does nothing, though the listener has already been stored.
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * Each callback builds a fresh result from adData, since these SDK callbacks carry no ad info.
     */
    public AdResult buildResult() {
        return TTAdLoader.createAdInfo(adData);
    }

    public TTFullScreenVideoAd getFullScreenAd() {
        return fullScreenAd;
    }
}
