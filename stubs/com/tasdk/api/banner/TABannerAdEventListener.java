// Stand-in for the TA ad SDK, written for this project (not the real SDK): hears what happens to a
// shown banner ad; every callback does nothing unless overridden.
package com.tasdk.api.banner;

import com.tasdk.api.TAAdInfo;

/**
 * Show-time callbacks of a TA banner ad, in the order a viewer meets them, on the main thread.
 */
public abstract class TABannerAdEventListener {

    /** The ad was shown. */
    public void onAdShow(TAAdInfo info) {
    }

    /** The viewer clicked the ad. */
    public void onAdClick(TAAdInfo info) {
    }

    /** The viewer pressed the banner's close control. */
    public void onAdClose(TAAdInfo info) {
    }
}
