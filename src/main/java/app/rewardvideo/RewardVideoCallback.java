/*
 * Events the underlying reward ad reports during playback, each with its AdResult;
 * RewardVideoPresenter implements it to log each event and pass it on to a RewardVideoListener.
 */
package app.rewardvideo;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

/**
 * 激励广告视频回调
 */

public interface RewardVideoCallback {
    /**
     * 激励视频广告播放完成回调函数
     */
    void onPlayEnd(AdResult result);

    void onPlayStart(AdResult result);

    void onAdShow(AdResult result);

    /**
     * 激励视频广告被点击事件回调
     */
    void onPlayClicked(AdResult result);

    /**
     * 激励视频广告给予激励事件回调
     */
     void onReward(AdResult result);

    /**
     * 激励视频广告播放失败函数
     */
     void onPlayFailed(AdResult result, AdError2 error);

    /**
     * 激励视频广告关闭事件回调
     */
    void onClosed(AdResult result);

}
