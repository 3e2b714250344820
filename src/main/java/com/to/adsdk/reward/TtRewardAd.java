/*
 * Adapts a TTRewardVideoAd to the shared reward callback. show attaches an interaction listener
 * that forwards SDK events to the caller's callback, each with an AdResult rebuilt from adData by
 * TTAdLoader. The listener also reports selected events through TTAdLoader's instance. show then
 * attaches a download listener and starts playback. isValid only checks that a video object is
 * held.
 */
package com.to.adsdk.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.download.TtDownloadListener;
import com.to.adsdk.loader.TTAdLoader;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import app.rewardvideo.RewardVideoCallback;

public class TtRewardAd extends RewardAdBase {

    private TTRewardVideoAd rewardVideoAd;

    public TtRewardAd(TTRewardVideoAd rewardVideoAd, AdConfig adConfig) {
        super(adConfig);
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public boolean isValid() {
        return rewardVideoAd != null;
    }

    @Override
    public void show(Activity activity, RewardVideoCallback rewardVideoCallback) {
        // Both listeners are attached before showRewardVideoAd, so events are routed from the
        // moment playback begins.
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // One SDK show event yields onAdShow and then onPlayStart, and each gets its own
                // separately built AdResult.
                reportEvent("9000000041");
                if (rewardVideoCallback != null) {
                    rewardVideoCallback.onAdShow(toAdInfo());
                }
                if (rewardVideoCallback != null) {
                    rewardVideoCallback.onPlayStart(toAdInfo());
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (rewardVideoCallback != null) {
                    rewardVideoCallback.onPlayClicked(toAdInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                reportEvent("9000000043");
                if (rewardVideoCallback != null) {
                    rewardVideoCallback.onClosed(toAdInfo());
                }
            }

            @Override
            public void onVideoComplete() {
                if (rewardVideoCallback != null) {
                    rewardVideoCallback.onPlayEnd(toAdInfo());
                }
            }

            @Override
            public void onVideoError() {
                if (rewardVideoCallback != null) {
                    // The SDK supplies no error detail here, so every video error becomes the
                    // fixed type 1, code -9991 "ad render error" failure.
                    rewardVideoCallback.onPlayFailed(toAdInfo(), new AdError2(1, String.valueOf(-9991), "ad render error"));
                }
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // An unverified reward is dropped entirely: nothing is reported and the caller
                // gets no onReward. The amount, name and error arguments are ignored in both
                // cases.
                if (!rewardVerify) {
                    return;
                }
                reportEvent("9000000097");
                if (rewardVideoCallback != null) {
                    rewardVideoCallback.onReward(toAdInfo());
                }
            }
        });
        rewardVideoAd.setDownloadListener(new TtDownloadListener(adData));
        rewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * Uses TTAdLoader's static helper and is called anew for every forwarded event.
     */
    public AdResult toAdInfo() {
        return TTAdLoader.createAdInfo(adData);
    }

    public TTRewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    /**
     * Every event goes through the loader's singleton with the fixed "14" argument and adData.
     */
    private void reportEvent(String event) {
        TTAdLoader.getInstance().reportEvent(event, "14", adData);
    }
}
