// Stand-in for the TA ad SDK, written for this project (not the real SDK): loads a reward video
// for a placement (answered on the main looper) and "plays" it by raising its show-time callbacks.
package com.tasdk.api.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.TABaseAd;

import standin.Viewer;

/**
 * A TA reward video. loadAd() answers the load listener after it has returned; the ad is ready
 * until it is shown once.
 */
public class TARewardVideoAd extends TABaseAd<TARewardVideoAdEventListener> {

    /** eCPM the stand-in gives every reward video. */
    private static final double ECPM = 25.0;

    public TARewardVideoAd(Context context, String placementId, TAAdLoadListener loadListener) {
        super(placementId, loadListener, ECPM);
    }

    /**
     * Plays the video once, in one post: onAdShow, onAdClick (when the viewer clicks), then
     * onVideoComplete and onAdReward unless the viewer leaves early, then onAdClose. Does nothing
     * when the ad is not ready.
     */
    public void show(Activity activity) {
        if (!markShown()) {
            return;
        }
        final boolean leavesEarly = Viewer.leavesEarly;
        postEvents((listener, info, clicks) -> {
            listener.onAdShow(info);
            if (clicks) {
                listener.onAdClick(info);
            }
            if (!leavesEarly) {
                listener.onVideoComplete(info);
                listener.onAdReward(info);
            }
            listener.onAdClose(info);
        });
    }
}
