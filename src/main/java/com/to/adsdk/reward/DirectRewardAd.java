/*
 * Completes a reward flow without playing any video: isValid always reports ready, and show
 * immediately fires play-end, reward and closed on the callback, in that order, sharing one result
 * built from the ad type and slot id.
 */
package com.to.adsdk.reward;

import android.app.Activity;

import com.to.adsdk.AdConfig;
import com.to.adsdk.loader.AdEventFactory;

import core.sdk.ad.AdResult;
import app.rewardvideo.RewardVideoCallback;

public class DirectRewardAd extends RewardAdBase {

    public DirectRewardAd(AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void show(Activity activity, RewardVideoCallback rewardVideoCallback) {
        // With no callback there is nothing to notify, so no result is built.
        if (rewardVideoCallback == null) {
            return;
        }
        AdResult adResult = AdEventFactory.createAdResult(getAdType(), getSlotId());
        rewardVideoCallback.onPlayEnd(adResult);
        rewardVideoCallback.onReward(adResult);
        rewardVideoCallback.onClosed(adResult);
    }
}
