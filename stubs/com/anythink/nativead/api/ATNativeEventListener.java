// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATNativeEventListener: impression, click and video events of a rendered native ad.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Events of a rendered native ad. The stand-in's ads are pictures: no video events come. */
public interface ATNativeEventListener {

    void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo);

    void onAdClicked(ATNativeAdView view, ATAdInfo adInfo);

    void onAdVideoStart(ATNativeAdView view);

    void onAdVideoEnd(ATNativeAdView view);

    void onAdVideoProgress(ATNativeAdView view, int progress);
}
