/*
 * Wraps an ATSplashAd so the shared splash flow can load, cache and show it. The constructor reads
 * an optional fetchAdTimeout from the config's extra JSON and builds the SDK ad with its listener,
 * and loadAd() must then be called to start the request. When the SDK reports a load, the wrap is
 * put into AdCache and the AdListener gets onAdLoaded only if the ad is ready. Otherwise control
 * passes to AdManager.loadSplash for the next configured source, or a -9992 error is raised when
 * none remain. show() attaches a download listener and displays the ad, and show, click and
 * dismiss events are forwarded to the listener and the reporter.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.download.AtDownloadListener;
import com.to.adsdk.listener.AdListener;
import com.to.adsdk.loader.ATEventReporter;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import core.sdk.ad.cache.AdCache;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ATSplashAdWrap extends SplashAdWrap<ATSplashAd> {
    private ATSplashAd splashAd;
    private AdListener listener;

    public ATSplashAdWrap(final Activity activity, AdConfig adData, final ViewGroup container, AdListener listener) {
        super(adData);
        String extraInfo = adData.getExtraInfo();
        // Missing or malformed extra JSON leaves this null, so the timeout stays 0 instead of
        // failing construction.
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(extraInfo)) {
            try {
                jsonObject = new JSONObject(extraInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int timeout = 0;
        if (jsonObject != null) {
            // optInt yields 0 when the key is absent or not numeric: {"fetchAdTimeout":3000} gives
            // 3000 and {} gives 0. The value becomes the last ATSplashAd constructor argument.
            timeout = jsonObject.optInt("fetchAdTimeout");
        }
        Logger.info("ToSdk", "ATSplashAdWrap", "fetchAdTimeout", timeout);
        this.listener = listener;
        // Captured at construction, so the reported load duration also counts any delay before
        // loadAd() is called.
        final long startTime = System.currentTimeMillis();
        splashAd = new ATSplashAd(activity, getPlacementId(), null, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                Logger.info("ToSdk", "ATSplashAdWrap", "onAdLoaded");
                // The wrap is cached under its creative id before readiness is checked, so the
                // entry exists even when a fallback follows.
                AdCache.getInstance().put(getCreativeId(), buildResult(splashAd.checkAdStatus().getATTopAdInfo()), ATSplashAdWrap.this);
                long duration = System.currentTimeMillis() - startTime;
                ATEventReporter.getInstance().reportLoaded("10", adData, duration, splashAd.checkAdStatus().getATTopAdInfo());
                // The load callback alone does not count as success. isAdReady decides between
                // onAdLoaded, falling back to the next source, and the -9992 error.
                if (isValid()) {
                    if (ATSplashAdWrap.this.listener != null) {
                        ATSplashAdWrap.this.listener.onAdLoaded(ATSplashAdWrap.this, buildResult(null));
                    }
                } else if (adData.hasNext()) {
                    // fall back to the next configured ad source
                    AdManager.getInstance().loadSplash(activity, adData, container, listener);
                } else if (ATSplashAdWrap.this.listener != null) {
                    ATSplashAdWrap.this.listener.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildResult(null));
                }
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Logger.info("ToSdk", "ATSplashAdWrap", "");
                if (ATSplashAdWrap.this.listener != null) {
                    ATSplashAdWrap.this.listener.onAdClick(buildResult(atAdInfo));
                }
                ATEventReporter.getInstance().reportEvent("", "10", adData, atAdInfo);
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                AdResult result = buildResult(atAdInfo);
                Logger.info("ToSdk", "ATSplashAdWrap", "");
                if (ATSplashAdWrap.this.listener != null) {
                    ATSplashAdWrap.this.listener.onAdShow(result);
                }
                ATEventReporter.getInstance().reportEvent("", "10", adData, atAdInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                Logger.info("ToSdk", "ATSplashAdWrap", "onAdDismiss");
                if (ATSplashAdWrap.this.listener != null) {
                    ATSplashAdWrap.this.listener.onAdDismiss(buildResult(atAdInfo));
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                Logger.info("ToSdk", "ATSplashAdWrap", "", adError);
                ATEventReporter.getInstance().reportError("10", adData, adError);
                // On failure the same AdConfig goes back to AdManager while hasNext() reports
                // another source. Only the last source reaches the listener, and a null adError
                // then produces no callback.
                if (adData.hasNext()) {
                    AdManager.getInstance().loadSplash(activity, adData, container, ATSplashAdWrap.this.listener);
                } else if (ATSplashAdWrap.this.listener != null && adError != null) {
                    ATSplashAdWrap.this.listener.onAdError(new AdError2(adError), buildResult(null));
                }
            }
        }, timeout);
    }

    private AdResult buildResult(ATAdInfo atAdInfo) {
        return ATEventReporter.getInstance().createAdResult(adData, atAdInfo);
    }

    /**
     * Same as buildResult(null): a result built from the config alone, with no ATAdInfo.
     */
    private AdResult buildEmptyResult() {
        return ATEventReporter.getInstance().createAdResult(adData, null);
    }

    @Override
    public boolean isValid() {
        return splashAd.isAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // A null or finishing activity returns silently, with no error callback.
        if (activity == null || activity.isFinishing() ) {
            return;
        }
        if (isValid()) {
            // The download listener is attached right before display, so it is bound for this
            // show.
            splashAd.setAdDownloadListener(new AtDownloadListener(adData));
            splashAd.show(activity, container);
        } else {
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildEmptyResult());
            }
        }
    }

    public ATSplashAd getSplashAd() {
        return splashAd;
    }

    public void loadAd() {
        Map<String, Object> extraInfo = new HashMap<>();
        // Only positive dimensions are passed. With zero or unset sizes the empty map is still set
        // on the ad.
        if (adData.getWidth() > 0) {
            extraInfo.put("key_width", adData.getWidth());
        }
        if (adData.getHeight() > 0) {
            extraInfo.put("key_height", adData.getHeight());
        }
        splashAd.setLocalExtra(extraInfo);
        splashAd.loadAd();
        // The request event is reported once loadAd has been issued, whatever the later outcome.
        ATEventReporter.getInstance().reportEvent("", "10", adData, null);
    }
}
