// Stand-in for the TA ad SDK, written for this project (not the real SDK): hears what happens to a
// shown interstitial ad; every callback does nothing unless overridden.
package com.tasdk.api.interstitial;

import com.tasdk.api.TAAdInfo;

/**
 * Show-time callbacks of a TA interstitial ad, in the order a viewer meets them, on the main thread.
 */
public abstract class TAInterstitialAdEventListener {

    /** The ad was shown. */
    public void onAdShow(TAAdInfo info) {
    }

    /** The viewer clicked the ad. */
    public void onAdClick(TAAdInfo info) {
    }

    /** The ad was closed. */
    public void onAdClose(TAAdInfo info) {
    }
}
