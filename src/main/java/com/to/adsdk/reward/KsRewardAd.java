/*
 * Adapts a loaded KsRewardVideoAd to the shared reward callback. show installs an interaction
 * listener that turns each SDK event into calls on the caller's callback, building each AdResult
 * from adData through KSEventReporter. Some events are also reported through the same reporter,
 * either before or after forwarding. isValid relies on the SDK's enabled flag.
 */
package com.to.adsdk.reward;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.loader.KSEventReporter;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import app.rewardvideo.RewardVideoCallback;

public class KsRewardAd extends RewardAdBase {

    private KsRewardVideoAd rewardVideoAd;

    public KsRewardAd(KsRewardVideoAd rewardVideoAd, AdConfig adConfig) {
        super(adConfig);
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public boolean isValid() {
        return rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    @Override
    public void show(Activity activity, RewardVideoCallback rewardVideoCallback) {
        // The listener captures this call's callback, so each show replaces the earlier wiring.
        // With a null callback, reports still go out.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (rewardVideoCallback != null) {
                    rewardVideoCallback.onPlayClicked(toAdInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onPageDismiss() {
                reportEvent("9000000043");
                if (rewardVideoCallback != null) {
                    rewardVideoCallback.onClosed(toAdInfo());
                }
            }

            @Override
            public void onRewardVerify() {
                // The reward event is reported before the caller hears about it, the same order
                // onPageDismiss uses.
                reportEvent("9000000097");
                if (rewardVideoCallback != null) {
                    rewardVideoCallback.onReward(toAdInfo());
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (rewardVideoCallback != null) {
                    rewardVideoCallback.onPlayEnd(toAdInfo());
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                if (rewardVideoCallback != null) {
                    // Player codes become strings under error type 3. For example, code 2 and extra 5
                    // give code "2" and message "5".
                    rewardVideoCallback.onPlayFailed(toAdInfo(), new AdError2(3, String.valueOf(code), String.valueOf(extra)));
                }
            }

            @Override
            public void onVideoPlayStart() {
                // One SDK start event fans out to two callbacks, onAdShow then onPlayStart, which
                // share a single AdResult.
                reportEvent("9000000041");
                if (rewardVideoCallback != null) {
                    AdResult adResult = toAdInfo();
                    rewardVideoCallback.onAdShow(adResult);
                    rewardVideoCallback.onPlayStart(adResult);
                }
            }
        });
        // The listener is attached first and playback starts afterward; the second argument is
        // passed as null.
        rewardVideoAd.showRewardVideoAd(activity, null);
    }

    /**
     * Asks KSEventReporter for a new result on every call, so each callback receives its own
     * object.
     */
    public AdResult toAdInfo() {
        return KSEventReporter.getInstance().createAdResult(adData);
    }

    public KsRewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    /**
     * Every event is reported with the same "14" argument alongside the event code and adData.
     */
    private void reportEvent(String event) {
        KSEventReporter.getInstance().reportEvent(event, "14", adData);
    }
}
