// Stand-in for the TA ad SDK, written for this project (not the real SDK): the load listener every
// TA ad takes; both callbacks do nothing unless overridden.
package com.tasdk.api;

/**
 * Hears how a TA load ended. Called on the main thread, after loadAd() has returned.
 */
public abstract class TAAdLoadListener {

    /** The ad loaded and is ready to show; extras is empty. */
    public void onAdLoadSuccess(TAAdInfo info, Object... extras) {
    }

    /** The load failed; the error carries the SDK's code ({@link TAAdError#NO_AD}). */
    public void onAdLoadFail(TAAdError error) {
    }
}
