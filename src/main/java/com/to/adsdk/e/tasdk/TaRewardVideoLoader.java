/*
 * Loads one reward video through the TA ad SDK and reports the outcome to an AdLoadListener.
 * startRequest passes the request to AdManager's reward video path. requestFromNetwork builds a
 * TaRewardAd from config, attaches a new TARewardVideoAd, starts the load and then signals
 * onAdRequested. On success the same TaRewardAd goes to the listener; on failure an AdError2 goes
 * to it instead.
 */
package com.to.adsdk.e.tasdk;

import android.content.Context;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.rewardvideo.TARewardVideoAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.reward.TaRewardAd;

import core.sdk.ad.AdError2;

public class TaRewardVideoLoader extends TaBaseLoader<TaRewardAd> {

    public TaRewardVideoLoader(final Context context, final AdConfig config, final AdLoadListener<TaRewardAd> listener) {
        super(context, config, listener);
    }

    @Override
    protected void startRequest(final Context context, final AdConfig config, final AdLoadListener listener) {
        AdManager.getInstance().loadRewardVideo(context, config, listener);
    }

    @Override
    protected void requestFromNetwork(final AdLoadListener listener) {
        final String placementId = config.getPlacementId();
        final TaRewardAd taRewardAd = new TaRewardAd(config);
        final TARewardVideoAd rewardVideoAd = new TARewardVideoAd(context, placementId, new TAAdLoadListener() {
            @Override
            public void onAdLoadSuccess(TAAdInfo taAdInfo, Object... objects) {
                listener.onAdLoaded(taRewardAd, createResult(taAdInfo), false);
            }

            @Override
            public void onAdLoadFail(TAAdError taAdError) {
                listener.onAdError(new AdError2(3, String.valueOf(taAdError.getCode()), taAdError.getMessage()), createDefaultResult());
            }
        });
        // The video ad is set before loadAd so that the TaRewardAd handed over on success already
        // refers to it.
        taRewardAd.setRewardVideoAd(rewardVideoAd);
        rewardVideoAd.loadAd();
        listener.onAdRequested(createDefaultResult());
    }
}
