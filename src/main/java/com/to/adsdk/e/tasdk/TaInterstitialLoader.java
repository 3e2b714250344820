/*
 * Loads one interstitial through the TA ad SDK and reports the outcome to an AdLoadListener.
 * startRequest passes the request to AdManager's interstitial path. requestFromNetwork pairs a
 * config-only TAInterstitialAdWrap with a new TAInterstitialAd, starts the load and then signals
 * onAdRequested. The SDK's success or failure callback later delivers the wrapper, or an AdError2
 * that carries the SDK code as a string, to the same listener.
 */
package com.to.adsdk.e.tasdk;

import android.content.Context;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.interstitial.TAInterstitialAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.TAInterstitialAdWrap;
import com.to.adsdk.loader2.AdLoadListener;

import core.sdk.ad.AdError2;

public class TaInterstitialLoader extends TaBaseLoader<TAInterstitialAdWrap> {

    public TaInterstitialLoader(final Context context, final AdConfig config, final AdLoadListener<TAInterstitialAdWrap> listener) {
        super(context, config, listener);

    }

    @Override
    protected void startRequest(final Context context, final AdConfig config, final AdLoadListener listener) {
        AdManager.getInstance().loadInterstitial(context, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {
        final String placementId = config.getPlacementId();
        final TAInterstitialAdWrap taInterstitialAdWrap = new TAInterstitialAdWrap(config);
        final TAInterstitialAd taInterstitialAd = new TAInterstitialAd(context, placementId, new TAAdLoadListener() {
            @Override
            public void onAdLoadSuccess(TAAdInfo taAdInfo, Object... objects) {
                listener.onAdLoaded(taInterstitialAdWrap, createResult(taAdInfo), false);
            }

            @Override
            public void onAdLoadFail(TAAdError taAdError) {
                // A failure still supplies a default result, built from config with null ad info,
                // alongside the error.
                listener.onAdError(new AdError2(3, String.valueOf(taAdError.getCode()), taAdError.getMessage()), createDefaultResult());
            }
        });
        // The ad is set in the wrapper before loadAd so that the wrapper passed on success already
        // holds the loaded ad.
        taInterstitialAdWrap.setAd(taInterstitialAd);
        taInterstitialAd.loadAd();
        listener.onAdRequested(createDefaultResult());
    }
}
