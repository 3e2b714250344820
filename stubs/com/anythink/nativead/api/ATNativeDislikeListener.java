// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATNativeDislikeListener: told when the viewer clicks a native ad's close control.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Told when the close control of a native ad is clicked. */
public interface ATNativeDislikeListener {

    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
