/*
 * Loads one banner through the TA ad SDK and reports the outcome to an AdLoadListener.
 * startRequest passes the request to AdManager's banner path. requestFromNetwork creates a
 * TABannerAdWrap, binds a new TABannerAd to it, starts the load and then signals onAdRequested.
 * The SDK callback later hands the wrapper or an AdError2 to the same listener.
 */
package com.to.adsdk.e.tasdk;

import android.content.Context;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.banner.TABannerAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.banner.TABannerAdWrap;
import com.to.adsdk.loader2.AdLoadListener;

import core.sdk.ad.AdError2;

public class TaBannerLoader extends TaBaseLoader<TABannerAdWrap> {

    public TaBannerLoader(final Context context, final AdConfig config, final AdLoadListener<TABannerAdWrap> listener) {
        super(context, config, listener);
    }

    @Override
    protected void startRequest(final Context context, final AdConfig config, final AdLoadListener listener) {
        AdManager.getInstance().loadBanner(context, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {
        final String placementId = config.getPlacementId();
        // The wrapper is created before the SDK ad so that the success callback can deliver this
        // same instance.
        final TABannerAdWrap taBannerAdWrap = new TABannerAdWrap(context, config);
        final TABannerAd taBannerAd = new TABannerAd(context, placementId, new TAAdLoadListener() {
            @Override
            public void onAdLoadSuccess(TAAdInfo taAdInfo, Object... objects) {
                listener.onAdLoaded(taBannerAdWrap, createResult(taAdInfo), false);
            }

            @Override
            public void onAdLoadFail(TAAdError taAdError) {
                listener.onAdError(new AdError2(3, String.valueOf(taAdError.getCode()), taAdError.getMessage()), createDefaultResult());
            }
        });
        // The ad is stored in the wrapper before loadAd, so a wrapper delivered on success already
        // holds its ad.
        taBannerAdWrap.setAd(taBannerAd);
        taBannerAd.loadAd();
        // onAdRequested carries a default result, because no SDK ad info exists yet at this point.
        listener.onAdRequested(createDefaultResult());
    }

}
