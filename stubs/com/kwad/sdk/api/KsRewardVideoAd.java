// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// a loaded reward video ad; showing it plays out the viewer's session (standin.Viewer).
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Map;

/** A reward video ad, made by {@link KsLoadManager#loadRewardVideoAd}; it shows once. */
public class KsRewardVideoAd {

    /** The data this ad was built from. */
    private final AdTemplate adTemplate;
    /** Data the scene asked to send along with the reward. */
    private final Map<String, String> rewardCallbackExtraData;
    private final KsVideoPlay play = new KsVideoPlay();
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(AdTemplate adTemplate, Map<String, String> rewardCallbackExtraData) {
        this.adTemplate = adTemplate;
        this.rewardCallbackExtraData = rewardCallbackExtraData;
    }

    /** True after the load, false once the ad has been shown. */
    public boolean isAdEnable() {
        return play.isEnabled();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the ad. The callbacks are posted (one post, in order): onVideoPlayStart, onAdClicked
     * (when Viewer.clicks), onVideoPlayEnd, onRewardVerify, onPageDismiss; when Viewer.leavesEarly
     * only onVideoPlayStart and onPageDismiss. An ad already shown, or shown without an activity,
     * answers onVideoPlayError instead.
     */
    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        play.show(activity, listener, (l, code) -> l.onVideoPlayError(code, 0),
                RewardAdInteractionListener::onVideoPlayStart,
                RewardAdInteractionListener::onAdClicked,
                (l, leftEarly) -> {
                    if (!leftEarly) {
                        l.onVideoPlayEnd();
                        // The real SDK reports the reward after its own check and passes on the
                        // scene's extra data; this stub calls onRewardVerify whenever the video is
                        // not left early, and never uses rewardCallbackExtraData.
                        l.onRewardVerify();
                    }
                    l.onPageDismiss();
                });
    }

    /** What a reward video ad tells while it is shown. */
    public interface RewardAdInteractionListener {

        void onAdClicked();

        void onPageDismiss();

        void onRewardVerify();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
