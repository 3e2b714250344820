/*
 * Adapts a TARewardVideoAd, supplied after construction through setRewardVideoAd, to the shared
 * reward callback. show checks readiness, installs an event listener, and then starts playback.
 * The listener converts each TAAdInfo into an AdResult through AdResultFactory, forwards it, and
 * reports selected events through the same factory. When the ad is missing or not ready, the
 * caller gets onPlayFailed instead and nothing is shown.
 */
package com.to.adsdk.reward;

import android.app.Activity;

import com.tasdk.api.TAAdInfo;
import com.tasdk.api.rewardvideo.TARewardVideoAd;
import com.tasdk.api.rewardvideo.TARewardVideoAdEventListener;
import com.to.adsdk.AdConfig;
import com.to.adsdk.loader.AdResultFactory;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import app.rewardvideo.RewardVideoCallback;

public class TaRewardAd extends RewardAdBase {

    /**
     * Null until setRewardVideoAd is called; both isValid and show treat null as not ready.
     */
    private TARewardVideoAd rewardVideoAd;

    public TaRewardAd(AdConfig adConfig) {
        super(adConfig);
    }

    public void setRewardVideoAd(TARewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public boolean isValid() {
        return rewardVideoAd != null && rewardVideoAd.isAdReady();
    }

    @Override
    public void show(Activity activity, RewardVideoCallback rewardVideoCallback) {
        // Readiness is checked again here, so a caller that skips isValid still gets a failure
        // callback instead of a null dereference.
        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
            rewardVideoAd.setAdEventListener(new TARewardVideoAdEventListener() {
                @Override
                public void onAdShow(TAAdInfo taAdInfo) {
                    // The event is reported first, then fans out to onAdShow and onPlayStart,
                    // which share one AdResult.
                    reportEvent("9000000041", taAdInfo);
                    if (rewardVideoCallback != null) {
                        AdResult adResult = toAdInfo(taAdInfo);
                        rewardVideoCallback.onAdShow(adResult);
                        rewardVideoCallback.onPlayStart(adResult);
                    }
                }

                @Override
                public void onAdClick(TAAdInfo taAdInfo) {
                    if (rewardVideoCallback != null) {
                        rewardVideoCallback.onPlayClicked(toAdInfo(taAdInfo));
                    }
                    // A click is forwarded before it is reported, the reverse of the reward and
                    // close handlers.
                    reportEvent("9000000042", taAdInfo);
                }

                @Override
                public void onVideoComplete(TAAdInfo taAdInfo) {
                    if (rewardVideoCallback != null) {
                        rewardVideoCallback.onPlayEnd(toAdInfo(taAdInfo));
                    }
                }

                @Override
                public void onAdReward(TAAdInfo taAdInfo) {
                    reportEvent("9000000097", taAdInfo);
                    if (rewardVideoCallback != null) {
                        rewardVideoCallback.onReward(toAdInfo(taAdInfo));
                    }
                }

                @Override
                public void onAdClose(TAAdInfo taAdInfo) {
                    reportEvent("9000000043", taAdInfo);
                    if (rewardVideoCallback != null) {
                        rewardVideoCallback.onClosed(toAdInfo(taAdInfo));
                    }
                }
            });
            rewardVideoAd.show(activity);
        } else {
            if (rewardVideoCallback != null) {
                // The failure result is built with a null TAAdInfo. Type 1 with code -9992 marks
                // the not-ready case, the same pair TopOnRewardAd uses.
                rewardVideoCallback.onPlayFailed(toAdInfo(null), new AdError2(
                        1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    /**
     * Combines adData with the SDK's per-event info; the failure path in show passes null for it.
     */
    private AdResult toAdInfo(TAAdInfo taAdInfo) {
        return AdResultFactory.getInstance().createAdResult(adData, taAdInfo);
    }

    /**
     * Every event shares the fixed "14" argument alongside the event code, adData and the SDK
     * info.
     */
    private void reportEvent(String event, TAAdInfo taAdInfo) {
        AdResultFactory.getInstance().reportEvent(event, "14", adData, taAdInfo);
    }
}
