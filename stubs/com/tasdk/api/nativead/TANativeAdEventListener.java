// Stand-in for the TA ad SDK, written for this project (not the real SDK): hears what happens to a
// native ad the app rendered; every callback does nothing unless overridden.
package com.tasdk.api.nativead;

import com.tasdk.api.TAAdInfo;

/**
 * Callbacks of a TA native ad once its view is registered, on the main thread. The app draws the
 * native ad (and its close control) itself, so there is no close callback.
 */
public abstract class TANativeAdEventListener {

    /** The registered view was shown (impression). */
    public void onAdShow(TAAdInfo info) {
    }

    /** The viewer clicked one of the registered click views. */
    public void onAdClick(TAAdInfo info) {
    }
}
