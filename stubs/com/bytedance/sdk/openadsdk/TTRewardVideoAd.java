// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// A reward video: showing it plays it out for the simulated viewer (standin.Viewer).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A loaded reward video; it shows once. */
public class TTRewardVideoAd {

    private final String codeId;
    private final String title;
    /** Who advertises in this ad (built from the request). */
    private final Advertiser advertiser;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean shown;

    TTRewardVideoAd(String codeId, String title) {
        this.codeId = codeId;
        this.title = title;
        this.advertiser = new Advertiser(codeId, title);
    }

    /** What happens while the video is shown. */
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                int errorCode, String errorMsg);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Posts, in order: onAdShow, (onAdVideoBarClick and the download when Viewer.clicks), then
     * onVideoComplete, onRewardVerify(true, 1, "reward of <code id>", 0, ""), onAdClose; or, when
     * Viewer.leavesEarly, onSkippedVideo, onAdClose. A second show answers onVideoError.
     */
    public void showRewardVideoAd(Activity activity) {
        final boolean again = shown;
        shown = true;
        TTAdNative.post(() -> {
            RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            if (again) {
                l.onVideoError();
                return;
            }
            TTAdNative.playVideo(l, downloadListener, title,
                    RewardAdInteractionListener::onAdShow,
                    RewardAdInteractionListener::onAdVideoBarClick,
                    (r, leftEarly) -> {
                        if (leftEarly) {
                            r.onSkippedVideo();
                        } else {
                            r.onVideoComplete();
                            // The real SDK's reward verification depends on the reward configured
                            // for the slot; this stub always verifies, with amount 1 and no error.
                            r.onRewardVerify(true, 1, "reward of " + codeId, 0, "");
                        }
                        r.onAdClose();
                    });
        });
    }
}
