/*
 * Adapts an ATRewardVideoAd to the shared reward callback. show only stores the caller's callback,
 * attaches a download listener and starts playback. The public notify methods relay each event and
 * its ATAdInfo to that stored callback, and report selected events through ATEventReporter. Before
 * show has stored a callback, the notify methods only report and forward nothing.
 */
package com.to.adsdk.reward;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.to.adsdk.AdConfig;
import com.to.adsdk.download.AtDownloadListener;
import com.to.adsdk.loader.ATEventReporter;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import app.rewardvideo.RewardVideoCallback;

public class TopOnRewardAd extends RewardAdBase {

    private ATRewardVideoAd rewardVideoAd;

    /**
     * Set by show even when the ad is not ready; the notify methods read it and skip forwarding
     * while it is null.
     */
    private RewardVideoCallback rewardVideoCallback;

    public TopOnRewardAd(ATRewardVideoAd rewardVideoAd, AdConfig adConfig) {
        super(adConfig);
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public boolean isValid() {
        return rewardVideoAd != null && rewardVideoAd.isAdReady();
    }

    @Override
    public void show(Activity activity, RewardVideoCallback rewardVideoCallback) {
        // Stored before the readiness check, so a later notifyError still reaches this callback.
        this.rewardVideoCallback = rewardVideoCallback;
        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
            //handle download events
            rewardVideoAd.setAdDownloadListener(new AtDownloadListener(adData));
            rewardVideoAd.show(activity);
        } else if (rewardVideoCallback != null) {
            // No ATAdInfo exists on this path, so the result is built with null info.
            rewardVideoCallback.onPlayFailed(toAdInfo(null), new AdError2(1, String.valueOf(-9992), "ad not ready"));
        }
    }

    private AdResult toAdInfo(ATAdInfo atAdInfo) {
        return ATEventReporter.getInstance().createAdResult(adData, atAdInfo);
    }

    public ATRewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    /**
     * Wraps the SDK's AdError in AdError2 and passes it on as a playback failure; no event is
     * reported.
     */
    public void notifyError(AdError adError, ATAdInfo atAdInfo) {
        if (rewardVideoCallback != null) {
            rewardVideoCallback.onPlayFailed(toAdInfo(atAdInfo), new AdError2(adError));
        }
    }

    /**
     * Public, unlike the other wrappers' reporters, and uses the same fixed "14" argument.
     */
    public void reportEvent(String event, ATAdInfo atAdInfo) {
        ATEventReporter.getInstance().reportEvent(event, "14", adData, atAdInfo);
    }

    /**
     * The reward is reported before the callback hears of it, and closing works the same way.
     */
    public void notifyRewardVerify(ATAdInfo atAdInfo) {
        reportEvent("9000000097", atAdInfo);
        if (rewardVideoCallback != null) {
            rewardVideoCallback.onReward(toAdInfo(atAdInfo));
        }
    }

    public void notifyPageDismiss(ATAdInfo atAdInfo) {
        reportEvent("9000000043", atAdInfo);
        if (rewardVideoCallback != null) {
            rewardVideoCallback.onClosed(toAdInfo(atAdInfo));
        }
    }

    public void notifyAdClicked(ATAdInfo atAdInfo) {
        if (rewardVideoCallback != null) {
            rewardVideoCallback.onPlayClicked(toAdInfo(atAdInfo));
        }
        reportEvent("9000000042", atAdInfo);
    }

    public void notifyVideoEnd(ATAdInfo atAdInfo) {
        if (rewardVideoCallback != null) {
            rewardVideoCallback.onPlayEnd(toAdInfo(atAdInfo));
        }
    }

    /**
     * Calls toAdInfo twice, so onAdShow and onPlayStart receive separate AdResult objects. The
     * report goes out only after both callbacks.
     */
    public void notifyVideoStart(ATAdInfo atAdInfo) {
        if (rewardVideoCallback != null) {
            rewardVideoCallback.onAdShow(toAdInfo(atAdInfo));
            rewardVideoCallback.onPlayStart(toAdInfo(atAdInfo));
        }
        reportEvent("9000000041", atAdInfo);
    }
}
