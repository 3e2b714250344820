/*
 * Plays a loaded reward video ad and passes its playback events on to the app's
 * RewardVideoListener. When the presenter is built with an InterstitialAdController, show requests
 * go to that controller instead. On the normal path show runs playRewardVideo on the UI thread,
 * either directly or through runOnUiThread. playRewardVideo gives the ad an anonymous
 * RewardVideoCallback that logs each event and forwards it, and the rewardClosed flag lets
 * onClosed through at most once per presenter.
 */
package app.rewardvideo;

import android.app.Activity;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import app.interstitial.InterstitialAdController;
import app.util.Logger;
import app.util.ThreadUtils;

import com.to.adsdk.reward.RewardAdBase;

/**
 * 激励视频广告显示类，实现激励视频广告的显示
 */
public class RewardVideoPresenter {

    private RewardAdBase rewardAd;
    private RewardVideoListener listener;

    private InterstitialAdController interstitialAd;    // 这个主要在重定向激励视频播放的时候才设置
    /**
     * Only ever set to true, so once one close has been passed on, every later close reported to
     * this presenter is dropped, including closes from a second show.
     */
    private boolean rewardClosed = false;
    /**
     * In delegated mode rewardAd and listener stay null and show() hands off to interstitialAd.
     */
    private boolean delegated = false;      // 表明激励视频播放是否被委托（重定向）了

    public RewardVideoPresenter(RewardAdBase rewardAd, RewardVideoListener listener) {
        this.rewardAd = rewardAd;
        this.listener = listener;
    }

    /**
     * Used when reward video playback is redirected; show() then calls interstitialAd.tryShow
     * instead of playing.
     */
    public RewardVideoPresenter(InterstitialAdController interstitialAd) {
        super();
        delegated = true;
        this.interstitialAd = interstitialAd;
    }


    private void playRewardVideo(final Activity activity) {
        rewardAd.show(activity, new RewardVideoCallback() {


            @Override
            public void onPlayEnd(AdResult adResult) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdPlayEnd");
                // With a null listener every event here is only logged, the same as in the other
                // callbacks.
                if (listener != null) {
                    listener.onPlayEnd(adResult);
                }

            }

            @Override
            public void onPlayStart(AdResult adResult) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdPlayStart");
                if (listener != null) {
                    listener.onPlayStart(adResult);
                }
            }

            @Override
            public void onAdShow(AdResult adResult) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onAdShow");
                if (listener != null) {
                    listener.onAdShow(adResult);
                }
            }

            @Override
            public void onPlayClicked(AdResult adResult) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdPlayClicked");
                if (listener != null) {
                    listener.onPlayClicked(adResult);
                }
            }

            @Override
            public void onReward(AdResult adResult) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onReward");
                if (listener != null) {
                    listener.onReward(adResult);
                }
            }

            @Override
            public void onPlayFailed(AdResult adResult, AdError2 error) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdPlayFailed");
                if (listener != null) {
                    listener.onPlayFailed(adResult, error);
                }
            }

            @Override
            public void onClosed(AdResult adResult) {
                // Guards against the ad reporting closed more than once; the listener's onClosed
                // is documented as called only once.
                if (!rewardClosed) {
                    rewardClosed = true;
                    Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdClosed");
                    if (listener != null) {
                        listener.onClosed(adResult);
                    }
                }
            }

        });
    }

    /**
     * 播放激励视频广告
     */
    public void show(final Activity activity) {
        // A delegated presenter with a null controller falls through, and because its rewardAd is
        // null the call then does nothing.
        if (delegated && interstitialAd != null) {
            interstitialAd.tryShow(activity);
            return;
        }
        // A null activity or ad makes show a silent no-op: no error or failure callback is fired.
        if (activity != null && rewardAd != null) {
            if (ThreadUtils.isMainThread()) {
                playRewardVideo(activity);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playRewardVideo(activity);
                    }
                });
            }
        }
    }
}
