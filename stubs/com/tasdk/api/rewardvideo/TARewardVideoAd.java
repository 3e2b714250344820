// Stand-in for the TA ad SDK, written for this project (not the real SDK): loads a reward video
// for a placement (answered on the main looper) and "plays" it by raising its show-time callbacks.
package com.tasdk.api.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;

import standin.Viewer;

/**
 * A TA reward video. loadAd() answers the load listener after it has returned; the ad is ready
 * until it is shown once.
 */
public class TARewardVideoAd {

    /** eCPM the stand-in gives every reward video. */
    private static final double ECPM = 25.0;

    private final String placementId;
    private final TAAdLoadListener loadListener;
    private TARewardVideoAdEventListener eventListener;
    private TAAdInfo adInfo;
    private boolean loaded;
    private boolean shown;

    public TARewardVideoAd(Context context, String placementId, TAAdLoadListener loadListener) {
        this.placementId = placementId;
        this.loadListener = loadListener;
    }

    /** Loads an ad; the answer is posted to the main looper. */
    public void loadAd() {
        loaded = false;
        shown = false;
        adInfo = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (loadListener != null) {
                    loadListener.onAdLoadFail(new TAAdError(TAAdError.NO_AD, "no ad: empty placement id"));
                }
                return;
            }
            adInfo = new TAAdInfo(TAAdInfo.STAND_IN_FIRM_ID, placementId, ECPM);
            loaded = true;
            if (loadListener != null) {
                loadListener.onAdLoadSuccess(adInfo);
            }
        });
    }

    /** True after a successful load, until the ad is shown. */
    public boolean isAdReady() {
        return loaded && !shown;
    }

    public void setAdEventListener(TARewardVideoAdEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Plays the video once, in one post: onAdShow, onAdClick (when the viewer clicks), then
     * onVideoComplete and onAdReward unless the viewer leaves early, then onAdClose. Does nothing
     * when the ad is not ready.
     */
    public void show(Activity activity) {
        if (!isAdReady()) {
            return;
        }
        shown = true;
        final TARewardVideoAdEventListener listener = eventListener;
        final TAAdInfo info = adInfo;
        final boolean clicks = Viewer.clicks;
        final boolean leavesEarly = Viewer.leavesEarly;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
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
