// Stand-in for the TA ad SDK, written for this project (not the real SDK): hears what happens to a
// shown reward video; every callback does nothing unless overridden.
package com.tasdk.api.rewardvideo;

import com.tasdk.api.TAAdInfo;

/**
 * Show-time callbacks of a TA reward video, on the main thread, in the order a viewer meets them:
 * onAdShow, (onAdClick), onVideoComplete, onAdReward, onAdClose. A video closed before its end
 * gets only onAdShow, (onAdClick) and onAdClose.
 */
public abstract class TARewardVideoAdEventListener {

    /** The video started showing. */
    public void onAdShow(TAAdInfo info) {
    }

    /** The viewer clicked the ad. */
    public void onAdClick(TAAdInfo info) {
    }

    /** The video played to its end. */
    public void onVideoComplete(TAAdInfo info) {
    }

    /** The viewer earned the reward. */
    public void onAdReward(TAAdInfo info) {
    }

    /** The ad was closed. */
    public void onAdClose(TAAdInfo info) {
    }
}
