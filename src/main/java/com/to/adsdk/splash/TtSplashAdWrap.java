/*
 * Wraps an already loaded TTSplashAd; no loading happens in this file. show() checks the ad and
 * its view, binds download and interaction listeners, then puts the SDK's splash view into the
 * container in place of its previous contents. Skip and timeout both surface as onAdDismiss, while
 * show and click are forwarded and reported. The two-argument constructor leaves the listener
 * null, so that wrap's callbacks and errors reach no AdListener.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.download.TtDownloadListener;
import com.to.adsdk.listener.AdListener;
import com.to.adsdk.loader.TTAdLoader;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import app.util.Logger;

public class TtSplashAdWrap extends SplashAdWrap<TTSplashAd> {
    private TTSplashAd splashAd;
    private AdListener listener;

    public TtSplashAdWrap(AdConfig adData, TTSplashAd splashAd, final AdListener listener) {
        super(adData);
        this.listener = listener;
        this.splashAd = splashAd;
    }

    public TtSplashAdWrap(AdConfig adData, TTSplashAd splashAd) {
        super(adData);
        this.splashAd = splashAd;
    }

    private void reportEvent(String eventId) {
        TTAdLoader.getInstance().reportEvent(eventId, "10", adData);
    }

    private AdResult buildResult() {
        return TTAdLoader.createAdInfo(adData);
    }

    private void bindListeners() {
        splashAd.setDownloadListener(new TtDownloadListener(adData));
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdSkip() {
                Logger.info("ToSdk", "TTSplashAdWrap", "loadSplashAd onAdSkip");
                if (listener != null) {
                    listener.onAdDismiss(buildResult());
                }
            }

            @Override
            public void onAdTimeOver() {
                Logger.info("ToSdk", "TTSplashAdWrap", "loadSplashAd onAdTimeOver");
                if (listener != null) {
                    listener.onAdDismiss(buildResult());
                }
            }

            @Override
            public void onAdShow(View ad, int interactionType) {
                Logger.info("ToSdk", "TTSplashAdWrap", "loadSplashAd onAdShow", interactionType);
                if (listener != null) {
                    listener.onAdShow(buildResult());
                }
                reportEvent("");
            }

            @Override
            public void onAdClicked(View ad, int interactionType) {
                Logger.info("ToSdk", "TTSplashAdWrap", "loadSplashAd onAdClicked", interactionType);
                if (listener != null) {
                    listener.onAdClick(buildResult());
                }
                reportEvent("");
            }
        });
    }

    @Override
    public boolean isValid() {
        // Validity only means an ad object was supplied; a missing view or container is caught in
        // show().
        return splashAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Both failure cases share one error variable: not ready gives -9992 and a missing view or
        // container gives -9994. Either way a single report is made and the method returns.
        AdError2 error = null;
        View splashView = null;
        if (!isValid()) {
            error = new AdError2(1, String.valueOf(-9992), "ad not ready");
        } else {
            splashView = splashAd.getSplashView();
            if (splashView == null || container == null) {
                error = new AdError2(1, String.valueOf(-9994), "ad view is null");
            }
        }
        if (error != null) {
            if (listener != null) {
                listener.onAdError(error, buildResult());
            }
            return;
        }
        // Listeners are bound only after all checks pass, and again on every show call.
        bindListeners();

        // The container is emptied first, so the splash view is its only child.
        container.removeAllViews();
        container.addView(splashView);
    }

    public TTSplashAd getSplashAd() {
        return splashAd;
    }
}
