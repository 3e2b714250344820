/*
 * Wraps a TASplashAd for the shared splash flow. The constructor creates the SDK ad with a load
 * listener, and loadAd() sets optional size extras and starts the request. On load success the
 * wrap is cached, the load is reported, and the AdListener gets onAdLoaded only when the ad
 * reports ready. Otherwise the next configured source is tried via AdManager.loadSplash, or a
 * -9992 error is raised. show() installs an event listener for show, click and close, remembers
 * the container so that close can clear it, then displays the ad.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.splash.TASplashAd;
import com.tasdk.api.splash.TASplashAdEventListener;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdListener;
import com.to.adsdk.loader.AdResultFactory;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import core.sdk.ad.cache.AdCache;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class TaSplashAdWrap extends SplashAdWrap<TASplashAd> {
    private TASplashAd splashAd;
    private AdListener listener;
    /**
     * Holds the container from the latest successful show so onAdClose can empty it. It stays null
     * until then.
     */
    private ViewGroup container;

    public TaSplashAdWrap(final Activity activity, final AdConfig adData, final ViewGroup container, AdListener listener) {
        super(adData);
        this.listener = listener;
        final long startTime = System.currentTimeMillis();
        splashAd = new TASplashAd(activity, getPlacementId(), new TAAdLoadListener() {
            @Override
            public void onAdLoadSuccess(TAAdInfo taAdInfo, Object... objects) {
                // Cached before the readiness check, so the entry exists even if a fallback
                // follows.
                AdCache.getInstance().put(getCreativeId(), buildResult(taAdInfo), TaSplashAdWrap.this);
                long duration = System.currentTimeMillis() - startTime;
                AdResultFactory.getInstance().reportLoaded("10", adData, duration, taAdInfo);
                if (isValid()) {
                    if (TaSplashAdWrap.this.listener != null) {
                        TaSplashAdWrap.this.listener.onAdLoaded(TaSplashAdWrap.this, buildResult(null));
                    }
                } else if (adData.hasNext()) {
                    // fall back to the next configured ad source
                    AdManager.getInstance().loadSplash(activity, adData, container, listener);
                } else if (TaSplashAdWrap.this.listener != null) {
                    TaSplashAdWrap.this.listener.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildResult(null));
                }
            }
        });
    }

    private AdResult buildResult(TAAdInfo taAdInfo) {
        return AdResultFactory.getInstance().createAdResult(adData, taAdInfo);
    }

    @Override
    public boolean isValid() {
        return splashAd.isAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isValid()) {
            this.container = container;
            // The event listener is set again on every show, so callbacks use the container and
            // listener current at that point.
            splashAd.setAdEventListener(new TASplashAdEventListener() {

                @Override
                public void onAdShow(TAAdInfo taAdInfo) {
                    AdResult result = buildResult(taAdInfo);
                    AdResultFactory.getInstance().reportEvent("", "10", adData, taAdInfo);
                    Logger.info("ToSdk", "ATSplashAdWrap", "");
                    if (TaSplashAdWrap.this.listener != null) {
                        TaSplashAdWrap.this.listener.onAdShow(result);
                    }
                }

                @Override
                public void onAdClick(TAAdInfo taAdInfo) {
                    Logger.info("ToSdk", "ATSplashAdWrap", "");
                    if (TaSplashAdWrap.this.listener != null) {
                        TaSplashAdWrap.this.listener.onAdClick(buildResult(taAdInfo));
                    }
                    AdResultFactory.getInstance().reportEvent("", "10", adData, taAdInfo);
                }

                @Override
                public void onAdClose(TAAdInfo taAdInfo) {
                    if (listener != null) {
                        listener.onAdDismiss(buildResult(taAdInfo));
                    }
                    if (TaSplashAdWrap.this.container != null) {
                        // Clears the container after dismissal so the finished ad's views are not
                        // left in the host layout.
                        TaSplashAdWrap.this.container.removeAllViews();
                    }
                }
            });
            splashAd.show(activity, this.container);
        } else {
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildResult(null));
            }
        }
    }

    public void loadAd() {
        Map<String, Object> extraInfo = new HashMap<>();
        // The keys here are size_width and size_height, and only positive sizes are added. A zero
        // size leaves the key out.
        if (adData.getWidth() > 0) {
            extraInfo.put("size_width", adData.getWidth());
        }
        if (adData.getHeight() > 0) {
            extraInfo.put("size_height", adData.getHeight());
        }
        splashAd.setExtra(extraInfo);
        splashAd.loadAd();
        // The request event is reported right after loadAd, with no ad info yet.
        AdResultFactory.getInstance().reportEvent("", "10", adData, null);
    }
}
