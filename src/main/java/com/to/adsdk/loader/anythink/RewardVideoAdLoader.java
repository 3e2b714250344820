/*
 * Requests a rewarded video through ATRewardVideoAd and relays the SDK's callbacks. Load success
 * and load failure go to the AdLoadListener handed in by the base loader, while play, click, close
 * and reward events go to the TopOnRewardAd wrapper. requestFromNetwork creates the SDK ad and its
 * wrapper, binds the listener, attaches local extras, starts the load and then reports the
 * request. When a cached wrapper is reused, onCacheHit binds the SDK listener again with no load
 * listener, so playback events reach the wrapper. startRequest passes a retry with the same config
 * to AdManager.
 */
package com.to.adsdk.loader.anythink;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.reward.RewardAdBase;
import com.to.adsdk.reward.TopOnRewardAd;
import com.to.adsdk.loader2.AdLoadListener;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import app.sdk.common.net.AppConfig;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Typed to TopOnRewardAd, so the base loader's cache and callbacks carry the wrapper that holds
 * the SDK ad object.
 */
public class RewardVideoAdLoader extends AnythinkAdLoader<TopOnRewardAd> {

    public RewardVideoAdLoader(Context context, AdConfig adConfig, AdLoadListener<TopOnRewardAd> listener) {
        super(context, adConfig, listener);
    }

    @Override
    protected void requestFromNetwork(AdLoadListener listener) {
        // The placement tag, not the placement id, is the identifier given to the SDK.
        String placementId = config.getPlacementTag();
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(context, placementId);

        // The wrapper exists before the load starts, so the bound listener can hand it to
        // onAdLoaded and forward playback events to it.
        TopOnRewardAd topOnRewardAd = new TopOnRewardAd(rewardVideoAd, config);
        bindAdListener(topOnRewardAd, listener);

        // Extras are set before load() so they go with this request: the user id from AppConfig,
        // and a trace JSON built from this config's user id.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("user_id", AppConfig.getUserId());
        localExtra.put("user_custom_data", RewardAdBase.buildTraceJson(getUserId()));
        rewardVideoAd.setLocalExtra(localExtra);
        rewardVideoAd.load();

        // Called right after load() is issued, not from an SDK callback; the base loader's inner
        // listener uses it to start timing and mark the cache key as loading.
        listener.onAdRequested(buildDefaultAdInfo());
    }

    /**
     * listener is null when this is reached from onCacheHit.
     */
    private void bindAdListener(TopOnRewardAd topOnRewardAd, AdLoadListener listener) {
        if (topOnRewardAd == null) {
            return;
        }

        ATRewardVideoAd rewardVideoAd = topOnRewardAd.getRewardVideoAd();
        if (rewardVideoAd == null) {
            return;
        }

        rewardVideoAd.setAdListener(new ATRewardVideoListener() {


            @Override
            public void onRewardedVideoAdLoaded() {
                Logger.debug("ToSdk", "ToATRewardVideoAdLoader", "onRewardedVideoAdLoaded from network", getPlacementTag());
                // For a preload, the SDK listener is cleared once the ad loads, so
                // later play, click and reward callbacks no longer pass through here; a later
                // cache hit rebinds it through onCacheHit.
                if (isPreload()) {
                    rewardVideoAd.setAdListener(null);
                }

                // The result is built from the SDK's current top ad info, and false marks a fresh
                // network load rather than a cache hit.
                listener.onAdLoaded(topOnRewardAd, buildAdInfo(rewardVideoAd.checkAdStatus().getATTopAdInfo()),false);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                Logger.debug("ToSdk", "ToATRewardVideoAdLoader", "onRewardedVideoAdPlayStart", getPlacementTag());
                topOnRewardAd.notifyVideoStart(adInfo);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                Logger.debug("ToSdk", "ToATRewardVideoAdLoader", "onRewardedVideoAdPlayEnd", getPlacementTag());
                topOnRewardAd.notifyVideoEnd(adInfo);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                Logger.debug("ToSdk", "ToATRewardVideoAdLoader", "onRewardedVideoAdPlayFailed", getPlacementTag(),
                        adError.printStackTrace());
                // A play failure goes to the wrapper only; load failures are handled separately
                // below and go to the load listener.
                topOnRewardAd.notifyError(adError, adInfo);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                Logger.debug("ToSdk", "ToATRewardVideoAdLoader", "onRewardedVideoAdClosed", getPlacementTag());
                topOnRewardAd.notifyPageDismiss(adInfo);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                Logger.debug("ToSdk", "ToATRewardVideoAdLoader", "onRewardedVideoAdPlayClicked", getPlacementTag());
                topOnRewardAd.notifyAdClicked(adInfo);
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                Logger.debug("ToSdk", "ToATRewardVideoAdLoader", "onReward", getPlacementTag());
                topOnRewardAd.notifyRewardVerify(adInfo);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Logger.debug("ToSdk", "ToATRewardVideoAdLoader", "onRewardedVideoAdFailed", getPlacementTag(),
                        adError.printStackTrace());

                // A failed load has no ad info, so the SDK error is wrapped as AdError2 and paired
                // with the default result; the base loader then reports it and may retry through
                // startRequest.
                AdError2 adError2 = new AdError2(adError);
                AdResult adResult = buildDefaultAdInfo();

                if (listener != null) {
                    listener.onAdError(adError2, adResult);
                }
            }


        });
    }

    @Override
    protected void onCacheHit(TopOnRewardAd adWrap) {
        Logger.debug("ToSdk", "ToATRewardVideoAdLoader", "onAdLoadedFromCache", getPlacementTag());
        // No load listener is passed because the base loader delivers the cached wrapper itself
        // right after this returns.
        bindAdListener(adWrap, null);
    }

    @Override
    protected void startRequest(Context context, AdConfig adConfig, AdLoadListener listener) {
        // The base loader calls this to retry after an error while the config has further entries;
        // it goes to AdManager, not to requestFromNetwork.
        AdManager.getInstance().loadRewardVideo(context, adConfig, listener);
    }
}
