// Stand-in for the TA ad SDK, written for this project (not the real SDK): hears what happens to a
// shown splash ad.
package com.tasdk.api.splash;

import com.tasdk.api.TAAdInfo;

/**
 * Show-time callbacks of a TA splash ad, on the main thread: onAdShow, (onAdClick), onAdClose.
 */
public abstract class TASplashAdEventListener {

    /** The splash was shown. */
    public abstract void onAdShow(TAAdInfo info);

    /** The viewer clicked the splash. */
    public abstract void onAdClick(TAAdInfo info);

    /** The splash closed (skipped or timed out). */
    public abstract void onAdClose(TAAdInfo info);
}
