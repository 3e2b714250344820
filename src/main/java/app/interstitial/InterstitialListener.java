/*
 * Six callbacks an interstitial wrap raises while showing: video start, click, video end, close,
 * show and video error.
 */
package app.interstitial;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

public interface InterstitialListener {
    void onVideoStart(AdResult controlResult);
    void onClicked(AdResult controlResult);
    void onVideoEnd(AdResult controlResult);
    void onClose(AdResult controlResult);
    void onShow(AdResult controlResult);
    void onVideoError(AdResult controlResult, AdError2 error);
}
