/*
 * Wraps a KsSplashScreenAd for the shared splash flow; the SDK ad object exists only after
 * loading. The first constructor stores the activity, position id and listener. loadAd(container)
 * then asks KsAdSDK's load manager for a splash ad: on success it stores the ad in splashAd and
 * reports onAdLoaded, and on failure it falls back to the next configured source through
 * AdManager.loadSplash. show() turns the loaded ad into a Fragment whose interaction callbacks
 * drive show, click and dismiss, and places it in the container by a fragment transaction, which
 * needs a FragmentActivity. The second constructor wraps an already loaded ad with no listener.
 */
package com.to.adsdk.splash;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdListener;
import com.to.adsdk.loader.KSEventReporter;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import app.util.Logger;
import app.util.Tracer;

public class KsSplashAdWrap extends SplashAdWrap<KsSplashScreenAd> {
    private Activity activity;
    private long posId;
    private KsSplashScreenAd splashAd;
    private AdListener listener;
    // onAdShowStart may fire more than once; only the first one is reported
    private boolean shown;

    public KsSplashAdWrap(final Activity activity, AdConfig adConfig, long posId, AdListener listener) {
        super(adConfig);
        this.activity = activity;
        this.listener = listener;
        this.posId = posId;
    }

    public KsSplashAdWrap(AdConfig adConfig, KsSplashScreenAd splashAd) {
        super(adConfig);
        this.splashAd = splashAd;
    }

    private AdResult buildResult() {
        return KSEventReporter.getInstance().createAdResult(adData);
    }

    public KsSplashScreenAd getSplashAd() {
        return splashAd;
    }

    @Override
    public boolean isValid() {
        // Both a loaded ad and isAdEnable are required. Before loadAd succeeds, splashAd is null,
        // so show() reports -9992.
        return splashAd != null && splashAd.isAdEnable();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (!isValid()) {
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildResult());
            }
            return;
        }
        // A new interaction listener is built on each show call. The shown flag belongs to the
        // wrap, so a second show on the same wrap reports no further show event.
        Fragment fragment = splashAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Tracer.record("");
                Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd onAdClicked");
                KSEventReporter.getInstance().reportEvent("", "10", adData);
                if (listener != null) {
                    listener.onAdClick(buildResult());
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd onAdShowError", code, extra);
                if (listener != null) {
                    listener.onAdError(new AdError2(3, String.valueOf(code), extra), buildResult());
                }
            }

            @Override
            public void onAdShowStart() {
                // Returns early on repeated starts, so the show event and onAdShow happen once per
                // wrap.
                if (shown) {
                    return;
                }
                shown = true;
                Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd onAdShowStart");
                KSEventReporter.getInstance().reportEvent("", "10", adData);
                if (listener != null) {
                    listener.onAdShow(buildResult());
                }
            }

            @Override
            public void onAdShowEnd() {
                Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd onAdShowEnd");
                if (listener != null) {
                    // Both the natural end here and onSkippedAd below are reported as onAdDismiss.
                    listener.onAdDismiss(buildResult());
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onSkippedAd() {
                Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd onSkippedAd");
                if (listener != null) {
                    listener.onAdDismiss(buildResult());
                }
            }
        });
        // replace() swaps in the fragment by the container's view id, so the container needs an id
        // inside this activity's layout. commitAllowingStateLoss lets the commit run even after
        // the activity state has been saved.
        if (activity instanceof FragmentActivity) {
            Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd replace fragment");
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitAllowingStateLoss();
        } else {
            Logger.error("ToSdk", "KSSplashAdWrap", "loadSplashAd activity is not extend FragmentActivity");
            if (listener != null) {
                // With a non-FragmentActivity host the fragment is dropped and -9994 is reported.
                listener.onAdError(new AdError2(1, String.valueOf(-9994), "activity is not extend FragmentActivity"), buildResult());
            }
        }

    }

    public void loadAd(final ViewGroup container) {
        // With the second constructor posId is 0 and activity is null, because only the first
        // constructor sets them.
        KsScene scene = new KsScene.Builder(posId).build();
        if (KsAdSDK.getLoadManager() != null) {
            final long startTime = System.currentTimeMillis();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Logger.error("ToSdk", "KSSplashAdWrap", "loadSplashAd onError", code, msg, getPlacementId());
                    // Only the numeric code is reported here; the message goes to the log and to
                    // the final error.
                    KSEventReporter.getInstance().reportError("10", adData, code);
                    if (adData.hasNext()) {
                        // fall back to the next configured ad source
                        AdManager.getInstance().loadSplash(activity, adData, container, listener);
                    } else if (listener != null) {
                        listener.onAdError(new AdError2(3, String.valueOf(code), msg), buildResult());
                    }
                }

                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                    Logger.info("ToSdk", "KSSplashAdWrap", "loadSplashAd onSplashScreenAdLoad");
                    // The duration is measured from just before the request was issued.
                    KSEventReporter.getInstance().reportLoaded("10", adData, System.currentTimeMillis() - startTime);
                    splashAd = splashScreenAd;
                    if (listener != null) {
                        listener.onAdLoaded(KsSplashAdWrap.this, buildResult());
                    }
                }
            });
            // The request event is reported only when a load manager exists.
            KSEventReporter.getInstance().reportEvent("", "10", adData);
        } else {
            Logger.error("ToSdk", "KSSplashAdWrap", "KsAdSDK.getLoadManager() is null");
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9992), "KsAdSDK.getLoadManager() is null"), buildResult());
            }
            // The early return skips onAdRequested, so here the listener gets an error with no
            // preceding request callback.
            return;
        }
        // onAdRequested follows the load call once it has been issued.
        if (listener != null) {
            listener.onAdRequested(buildResult());
        }
        Logger.info("ToSdk", "KSSplashAdWrap", "开始加载 开屏广告", posId);
    }
}
