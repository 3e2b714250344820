/*
 * Adapts interstitial callbacks to a RewardVideoListener, so an interstitial can serve code that
 * expects reward video events. Each override first runs the adapter's own empty method, then calls
 * the matching reward method when a target is set. Video start, click and video end become
 * onAdShow, onPlayClicked and onPlayEnd. A loaded controller is wrapped in a RewardVideoPresenter
 * before it is handed on.
 */
package app.bridge;

import app.interstitial.InterstitialAdController;
import app.interstitial.InterstitialListenerAdapter;
import app.rewardvideo.RewardVideoListener;
import app.rewardvideo.RewardVideoPresenter;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

public class AdEventForwarder extends InterstitialListenerAdapter {

    /**
     * May be null, in which case every override runs only its adapter method.
     */
    private RewardVideoListener target;

    public AdEventForwarder(RewardVideoListener target) {
        this.target = target;
    }

    @Override
    public void onVideoStart(AdResult controlResult) {
        super.onVideoStart(controlResult);
        if (target != null) {
            target.onAdShow(controlResult);
        }
    }

    @Override
    public void onClicked(AdResult controlResult) {
        super.onClicked(controlResult);
        if (target != null) {
            target.onPlayClicked(controlResult);
        }
    }

    @Override
    public void onVideoEnd(AdResult controlResult) {
        super.onVideoEnd(controlResult);
        if (target != null) {
            target.onPlayEnd(controlResult);
        }
    }

    /**
     * Every close also reports a reward, before onClosed, so the reward counts when the close is
     * handled.
     */
    @Override
    public void onClose(AdResult controlResult) {
        super.onClose(controlResult);
        if (target != null) {
            target.onReward(controlResult);
            target.onClosed(controlResult);
        }
    }

    @Override
    public void onShow(AdResult controlResult) {
        super.onShow(controlResult);
        if (target != null) {
            // The interstitial's show event is reported as an impression, while its video start is
            // reported as onAdShow.
            target.onAdImpression(controlResult);
        }
    }

    @Override
    public void onVideoError(AdResult controlResult, AdError2 error) {
        super.onVideoError(controlResult, error);
        if (target != null) {
            // Playback errors go to onPlayFailed; load errors arrive through onError and go to
            // onAdError.
            target.onPlayFailed(controlResult, error);
        }
    }

    @Override
    public void onError(AdError2 error, AdResult controlResult) {
        super.onError(error, controlResult);
        if (target != null) {
            target.onAdError(error, controlResult);
        }
    }

    @Override
    public void onLoaded(InterstitialAdController controller, AdResult adResult, boolean fromCache) {
        super.onLoaded(controller, adResult, fromCache);
        if (target != null) {
            // The target gets a new presenter around the controller, not the controller itself.
            target.onAdLoaded(new RewardVideoPresenter(controller), adResult, fromCache);
        }
    }

    /**
     * AdService raises onComplete when the interstitial is requested, so the target hears of the
     * request.
     */
    @Override
    public void onComplete(AdResult controlResult) {
        super.onComplete(controlResult);
        if (target != null) {
            target.onAdRequested(controlResult);
        }
    }
}
