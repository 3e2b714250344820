/*
 * Adapts a SplashAD to the shared splash flow. The first constructor builds the SDK ad with a
 * listener that caches the wrap and notifies the AdListener on load, and forwards present, click
 * and dismiss. On failure it moves to the next configured source via AdManager.loadSplash or
 * reports the error. fetchAd() only fetches, and display happens later through show(), which hands
 * the container to showAd. The second constructor wraps an existing SplashAD without a listener,
 * so errors from its show() are delivered to no AdListener.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdListener;
import com.to.adsdk.loader.GDTEventReporter;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import core.sdk.ad.cache.AdCache;
import app.util.Logger;

public class GdtSplashAdWrap extends SplashAdWrap<SplashAD> {
    private SplashAD splashAd;
    private AdListener listener;

    public GdtSplashAdWrap(final Activity activity, final AdConfig adData, final ViewGroup container, AdListener listener) {
        super(adData);
        this.listener = listener;
        final long startTime = System.currentTimeMillis();
        splashAd = new SplashAD(activity, getPlacementId(), new SplashADListener() {
            @Override
            public void onADExposure() {
                Logger.debug("ToSdk", "GDTSplashAdWrap", "onADExposure");
            }

            @Override
            public void onADDismissed() {
                Logger.debug("ToSdk", "GDTSplashAdWrap", "onADDismissed");
                if (listener != null) {
                    listener.onAdDismiss(buildResult());
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.debug("ToSdk", "GDTSplashAdWrap", "", adError.getErrorCode(), adError.getErrorMsg());
                GDTEventReporter.getInstance().reportError("10", adData, adError);
                if (adData.hasNext()) {
                    // fall back to the next configured ad source
                    AdManager.getInstance().loadSplash(activity, adData, container, listener);
                } else if (listener != null && adError != null) {
                    // The SDK's error code and message go into an AdError2 of type 3, while
                    // locally detected problems use type 1.
                    listener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), buildResult());
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                Logger.debug("ToSdk", "GDTSplashAdWrap", "onADLoaded", expireTimestamp);
                // Every successful load is cached and passed to the listener as loaded, with no
                // readiness check. The duration is reported afterwards.
                AdCache.getInstance().put(getCreativeId(), buildResult(), GdtSplashAdWrap.this);
                if (listener != null) {
                    listener.onAdLoaded(GdtSplashAdWrap.this, buildResult());
                }
                long duration = System.currentTimeMillis() - startTime;
                GDTEventReporter.getInstance().reportLoaded("10", adData, duration);
            }

            @Override
            public void onADPresent() {
                Logger.debug("ToSdk", "GDTSplashAdWrap", "onADPresent");
                if (listener != null) {
                    listener.onAdShow(buildResult());
                }
                GDTEventReporter.getInstance().reportEvent("", "10", adData);
            }

            @Override
            public void onADClicked() {
                Logger.debug("ToSdk", "GDTSplashAdWrap", "onADClicked");
                if (listener != null) {
                    listener.onAdClick(buildResult());
                }
                GDTEventReporter.getInstance().reportEvent("", "10", adData);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Logger.debug("ToSdk", "GDTSplashAdWrap", "", millisUntilFinished);
            }
        });
    }

    public GdtSplashAdWrap(AdConfig adData, SplashAD splashAd) {
        super(adData);
        this.splashAd = splashAd;
    }

    @Override
    public boolean isValid() {
        // Readiness here only means a SplashAD exists. Both constructors set it, so this is false
        // only when null was passed to the second one.
        return splashAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isValid()) {
            // The activity argument is only checked, not passed on. The SplashAD stays bound to
            // the activity given at construction.
            splashAd.showAd(container);
        } else {
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildResult());
            }
        }
    }

    private AdResult buildResult() {
        return GDTEventReporter.getInstance().createAdResult(adData);
    }

    public SplashAD getSplashAd() {
        return splashAd;
    }

    public void fetchAd() {
        Logger.info("ToSdk", "GDTSplashAdWrap", "开始加载 开屏广告", getSlotId(), getPlacementId());
        // fetchAdOnly loads without displaying. onAdRequested fires as soon as the fetch is
        // issued, not when it completes.
        splashAd.fetchAdOnly();
        if (listener != null) {
            listener.onAdRequested(buildResult());
        }
        GDTEventReporter.getInstance().reportEvent("", "10", adData);
    }

}
