/*
 * Wraps a com.tasdk ad as a banner. After setAd, load checks readiness, attaches an event
 * listener, publishes the ad's view to the caller and then shows the ad. Each show, click or close
 * event is reported with "12", then forwarded to bannerListener and to the BannerEventCallback
 * through the base notify methods.
 */
package com.to.adsdk.f.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tasdk.api.TAAdInfo;
import com.tasdk.api.banner.TABannerAd;
import com.tasdk.api.banner.TABannerAdEventListener;

import com.to.adsdk.AdConfig;
import com.to.adsdk.loader.AdResultFactory;

import core.sdk.ad.AdResult;

/**
 * Holds a TABannerAd given through setAd. Its view is taken from the ad when load hands it on.
 */
public class TABannerAdWrap extends BannerAdWrap<View> {
    private TABannerAd ad;

    public TABannerAdWrap(Context context, AdConfig adData) {
        super(context, adData);
    }


    private AdResult buildResult(TAAdInfo taAdInfo) {
        return AdResultFactory.getInstance().createAdResult(adData, taAdInfo);
    }

    @Override
    public boolean isValid() {
        // Before setAd, or until the SDK reports the ad ready, the wrapper is invalid and load
        // does nothing.
        return ad != null && ad.isAdReady();
    }

    @Override
    public void load(BannerViewListener listener) {
        if (isValid()) {
            // The event listener goes on before show, so that events raised by this display are
            // forwarded.
            ad.setAdEventListener(new TABannerAdEventListener() {
                @Override
                public void onAdShow(TAAdInfo taAdInfo) {
                    AdResult result = buildResult(taAdInfo);
                    // The report goes out before either listener hears of the show, and the same
                    // result is passed to both listeners.
                    AdResultFactory.getInstance().reportEvent("9000000041", "12", adData, taAdInfo);
                    if (bannerListener != null) {
                        bannerListener.onShown(result);
                    }
                    notifyShown(result);
                }

                @Override
                public void onAdClick(TAAdInfo taAdInfo) {
                    AdResult result = buildResult(taAdInfo);
                    AdResultFactory.getInstance().reportEvent("9000000042", "12", adData, taAdInfo);
                    if (bannerListener != null) {
                        bannerListener.onClicked(result);
                    }
                    notifyClicked(result);
                }

                @Override
                public void onAdClose(TAAdInfo taAdInfo) {
                    // On close, a result is built only when bannerListener exists, and the
                    // BannerEventCallback gets no result at all.
                    AdResultFactory.getInstance().reportEvent("9000000043", "12", adData, taAdInfo);
                    if (bannerListener != null) {
                        bannerListener.onClosed(buildResult(taAdInfo));
                    }
                    notifyClosed();
                }
            });
            // view is filled only here, so getView returns null until a ready ad has been loaded.
            view = ad.getBannerView();
            listener.onViewReady(view);
            // context must be an Activity, or this cast throws. The view has already gone to the
            // caller before show runs.
            ad.show((Activity) context);
        }
    }

    @Override
    public void destroy() {

    }

    public void setAd(TABannerAd ad) {
        this.ad = ad;
    }
}
