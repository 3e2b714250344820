package app.interstitial;

import app.AdError2;
import app.AdResult;

/**
 * Events raised while an interstitial is showing, passed to InterstitialAdWrap.show.
 */
public interface InterstitialListener {
    void onVideoStart(AdResult controlResult);
    void onClicked(AdResult controlResult);
    void onVideoEnd(AdResult controlResult);
    void onClose(AdResult controlResult);
    void onShow(AdResult controlResult);
    void onVideoError(AdResult controlResult, AdError2 error);
}
