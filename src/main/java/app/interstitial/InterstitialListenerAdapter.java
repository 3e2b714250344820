/*
 * Implements every InterstitialListener method with an empty body and adds empty error, load and
 * completion hooks, so a subclass overrides only the events it needs.
 */
package app.interstitial;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

public class InterstitialListenerAdapter implements InterstitialListener {

    public void onError(AdError2 error, AdResult controlResult) {
    }

    /**
     * Hands over the controller that a listener later uses to show the loaded ad through tryShow.
     */
    public void onLoaded(InterstitialAdController controller, AdResult adResult, boolean fromCache) {
    }

    public void onVideoStart(AdResult controlResult) {
    }

    public void onClicked(AdResult controlResult) {
    }

    public void onVideoEnd(AdResult controlResult) {
    }

    public void onComplete(AdResult controlResult) {
    }

    public void onClose(AdResult controlResult) {
    }

    public void onShow(AdResult controlResult) {
    }

    @Override
    public void onVideoError(AdResult controlResult, AdError2 error) {
    }
}
