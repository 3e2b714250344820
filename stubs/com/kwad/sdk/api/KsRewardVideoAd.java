// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// a loaded reward video ad; showing it plays out the viewer's session (standin.Viewer).
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Map;

import standin.Viewer;

/** A reward video ad, made by {@link KsLoadManager#loadRewardVideoAd}; it shows once. */
public class KsRewardVideoAd {

    /** onVideoPlayError code when the ad cannot be shown (already shown, or no activity). */
    private static final int ERROR_NOT_SHOWABLE = 40004;

    /** The data this ad was built from. */
    private final AdTemplate adTemplate;
    /** Data the scene asked to send along with the reward. */
    private final Map<String, String> rewardCallbackExtraData;
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(AdTemplate adTemplate, Map<String, String> rewardCallbackExtraData) {
        this.adTemplate = adTemplate;
        this.rewardCallbackExtraData = rewardCallbackExtraData;
    }

    /** True after the load, false once the ad has been shown. */
    public boolean isAdEnable() {
        return !shown;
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
        final RewardAdInteractionListener l = listener;
        final boolean showable = !shown && activity != null;
        shown = true;
        final boolean clicks = Viewer.clicks;
        final boolean leavesEarly = Viewer.leavesEarly;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (!showable) {
                    l.onVideoPlayError(ERROR_NOT_SHOWABLE, 0);
                    return;
                }
                l.onVideoPlayStart();
                if (leavesEarly) {
                    l.onPageDismiss();
                    return;
                }
                if (clicks) {
                    l.onAdClicked();
                }
                l.onVideoPlayEnd();
                l.onRewardVerify();
                l.onPageDismiss();
            }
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
