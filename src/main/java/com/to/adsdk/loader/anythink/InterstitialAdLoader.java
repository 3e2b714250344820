/*
 * Loads an interstitial through ATInterstitial and forwards its callbacks. Load success and load
 * failure go to the AdLoadListener. Click, close, show and video events go to the
 * ATInterstitialAdWrap. requestFromNetwork creates the ad for the config's placement id, wraps it,
 * attaches callbacks and calls load. onCacheHit re-attaches callbacks to a cached wrap without an
 * AdLoadListener, and startRequest hands the request to AdManager.loadInterstitial.
 */
package com.to.adsdk.loader.anythink;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.ATInterstitialAdWrap;
import com.to.adsdk.loader2.AdLoadListener;
import app.util.Logger;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

/**
 * TopOn 插屏广告
 */

public class InterstitialAdLoader extends AnythinkAdLoader<ATInterstitialAdWrap> {

    public InterstitialAdLoader(Context context, AdConfig config, AdLoadListener<ATInterstitialAdWrap> listener) {
        super(context, config, listener);
    }

    private void setInterstitialListener(final ATInterstitialAdWrap wrap, final AdLoadListener listener){
        Logger.info("ToSdk", "ToATInterstitialAdLoader", "setInterstitialAdListener", getPlacementTag());
        // Returns without attaching anything when the wrap or the ad inside it is null; each step
        // is logged.
        if (wrap == null) {
            return;
        }

        final ATInterstitial interstitial = wrap.getAd();

        Logger.info("ToSdk", "ToATInterstitialAdLoader", "setInterstitialAdListener", "atInterstitial", interstitial);

        if (interstitial == null) {
            return;
        }

        Logger.info("ToSdk", "ToATInterstitialAdLoader", "setAdListener");

        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

                Logger.info("ToSdk", "ToATInterstitialAdLoader", "onInterstitialAdLoaded from network", getPlacementTag());

                // For a preload, the listener is detached on the first load, so later
                // click, close, show and video callbacks from it stop.
                if(isPreload()){
                    interstitial.setAdListener(null);
                }

                // The result is built from the ad's top ATAdInfo at load time and passed on with
                // false as the third argument, as the other loaders here do.
                listener.onAdLoaded(wrap, buildAdInfo(interstitial.checkAdStatus().getATTopAdInfo()), false);
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                if(wrap!=null){
                    wrap.onAdClicked(atAdInfo);
                }

                Logger.info("ToSdk", "ToATInterstitialAdLoader", "onInterstitialAdClicked", getPlacementTag());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {

                if(wrap!=null){
                    wrap.onAdClosed(atAdInfo);
                }

                Logger.info("ToSdk", "ToATInterstitialAdLoader", "onInterstitialAdClose", getPlacementTag());
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Logger.info("ToSdk", "ToATInterstitialAdLoader", "onInterstitialAdLoadFail", getPlacementTag(), adError.printStackTrace());
                // The network error is wrapped in an AdError2. Since the failure has no ATAdInfo,
                // it is paired with the default result.
                AdError2 adError2 = new AdError2(adError);


                AdResult adInfo = buildDefaultAdInfo();
                listener.onAdError(adError2, adInfo);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                if(wrap!=null){
                    // A show from the network is recorded on the wrap as an exposure.
                    wrap.onAdExposed(atAdInfo);
                }

                Logger.info("ToSdk", "ToATInterstitialAdLoader", "onInterstitialAdShow", getPlacementTag());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                if(wrap!=null){
                    // Video end, error and start go to the wrap's matching video methods, along
                    // with the callback's info or error.
                    wrap.onVideoCompleted(atAdInfo);
                }

                Logger.info("ToSdk", "ToATInterstitialAdLoader", "onInterstitialAdVideoEnd", getPlacementTag());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                if(wrap!=null){
                    wrap.onVideoFailed(adError);
                }

                Logger.info("ToSdk", "ToATInterstitialAdLoader", "onInterstitialAdVideoError", getPlacementTag());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                if(wrap!=null){
                    wrap.onVideoStarted(atAdInfo);
                }

                Logger.info("ToSdk", "ToATInterstitialAdLoader", "onInterstitialAdVideoStart", getPlacementTag());
            }
        });
    }

    @Override
    protected void onCacheHit(ATInterstitialAdWrap wrap) {
        Logger.info("ToSdk", "ToATInterstitialAdLoader", "onAdLoadedFromCache", getPlacementTag());
        setInterstitialListener(wrap, null);
    }

    @Override
    protected void startRequest(Context context, AdConfig config, AdLoadListener listener) {
        AdManager.getInstance().loadInterstitial(context, config, listener);
    }

    @Override
    protected void requestFromNetwork(AdLoadListener listener) {
        // Unlike the banner and native loaders, this one uses config.getPlacementId() directly
        // rather than getPlacementTag().
        final String placementId = config.getPlacementId();

        ATInterstitial interstitial = new ATInterstitial(context, placementId);
        ATInterstitialAdWrap wrap = new ATInterstitialAdWrap(interstitial, config);

        // Callbacks are attached before load(), and onAdRequested is sent after it.
        setInterstitialListener(wrap, listener);
        interstitial.load();

        listener.onAdRequested(buildDefaultAdInfo());
    }
}
