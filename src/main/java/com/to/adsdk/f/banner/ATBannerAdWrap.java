/*
 * Adapts a banner view from the com.anythink SDK to BannerAdWrap. load hands the already-built
 * view to the caller, and the on* methods are invoked from outside with a prebuilt AdResult. Each
 * event goes to up to three places: the app-facing bannerListener, the event reporter with "12" as
 * its second argument, and, for click, close and show, the BannerEventCallback through the base
 * notify methods. Load success and failure briefly set the config's ad type to the current tag, so
 * that their reports carry it. destroy tears down the view and later notifies bannerListener
 * through a Handler on the calling thread.
 */
package com.to.adsdk.f.banner;

import android.content.Context;
import android.os.Handler;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import app.util.Logger;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdTagProvider;
import com.to.adsdk.download.AtDownloadListener;
import com.to.adsdk.loader.ATEventReporter;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

public class ATBannerAdWrap extends BannerAdWrap<ATBannerView> {
    public ATBannerAdWrap(Context context, ATBannerView view, AdConfig adData) {
        super(context, adData);
        this.view = view;
    }

    /**
     * Only destroy uses this, and it passes null ad info, so the result is built from adData
     * alone.
     */
    private AdResult createAdResult(ATAdInfo adInfo) {
        return ATEventReporter.getInstance().createAdResult(this.adData, adInfo);
    }

    /**
     * Only the listener receives the given result. The reports below go out whether or not a
     * listener is set, and the SDK error is wrapped in AdError2 before delivery.
     */
    public void onAdLoadFailed(AdError adError, final AdResult result) {
        if (this.bannerListener != null) {
            final AdError2 error = new AdError2(adError);
            this.bannerListener.onLoadError(error, result);
        }

        // report under the current tag, then restore the original ad type
        String adType = adData.getAdType();
        adData.setAdType(AdTagProvider.getCurrentTag());
        reportEvent("9000000038", null);
        ATEventReporter.getInstance().reportError("12", adData, adError);
        // Restoring the type afterwards keeps later click, close and show reports under the
        // config's own ad type.
        adData.setAdType(adType);
    }

    /**
     * The banner has refreshed itself with a new ad, which shows in place.
     */
    public void onAdLoaded(final AdResult result, ATAdInfo adInfo) {
        if (this.bannerListener != null) {
            this.bannerListener.onRefreshed(result);
        }

        // report under the current tag, then restore the original ad type, as on failure
        String adType = adData.getAdType();
        adData.setAdType(AdTagProvider.getCurrentTag());
        // A successful load sends the same first event as a failure, with no ad info, then two
        // more with the ad info. The last of these is also the event that onAdShown reports.
        reportEvent("9000000038", null);
        reportEvent("9000000039", adInfo);
        reportEvent("9000000041", adInfo);
        adData.setAdType(adType);
    }

    /**
     * Every report from this class goes through here with "12" and the current adData.
     */
    public void reportEvent(String eventName, ATAdInfo adInfo) {
        ATEventReporter.getInstance().reportEvent(eventName, "12", adData, adInfo);
    }

    public void onAdClicked(final AdResult result, ATAdInfo adInfo) {
        reportEvent("9000000042", adInfo);
        if (this.bannerListener != null) {
            this.bannerListener.onClicked(result);
        }

        // The BannerEventCallback hears about the click after the app listener and the report.
        super.notifyClicked(result);
    }

    public void onAdClosed(final AdResult result, ATAdInfo adInfo) {
        reportEvent("9000000043", adInfo);
        if (this.bannerListener != null) {
            this.bannerListener.onClosed(result);
        }

        super.notifyClosed();
    }

    public void onAdShown(final AdResult result, ATAdInfo adInfo) {
        // Show reports first, then tells the app listener, then the BannerEventCallback.
        reportEvent("9000000041", adInfo);
        if (this.bannerListener != null) {
            this.bannerListener.onShown(result);
        }

        super.notifyShown(result);
    }

    @Override
    public boolean isValid() {
        // This replaces the base one-hour rule. With no view the wrapper is never valid, and a
        // null status counts as not ready.
        if (view != null) {
            ATAdStatusInfo statusInfo = view.checkAdStatus();
            return statusInfo != null && statusInfo.isReady();
        }
        return false;
    }

    @Override
    public void load(BannerViewListener listener) {
        // With a null view, onViewReady is never called, so the caller gets nothing. A fresh
        // download listener is attached on each load.
        if (view != null) {
            view.setAdDownloadListener(new AtDownloadListener(adData));
            listener.onViewReady(view);
        }
    }

    @Override
    public void destroy() {
        if (view != null) {
            // The view is destroyed at once, before the delayed notice is scheduled.
            view.destroy();
        }

        if (bannerListener != null) {
            // A new Handler binds to the calling thread's Looper, so destroy must run on a thread
            // that has one. The notice comes one second after the view is destroyed and carries no
            // ad info.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info("ToSdk", "ATBannerAdWrap", "onBannerRemoved", getPlacementId());
                    bannerListener.onRewarded(createAdResult(null));
                }
            }, 1000L);
        }
    }
}
