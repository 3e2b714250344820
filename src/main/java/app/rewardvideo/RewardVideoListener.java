/*
 * Base class that the app subclasses to receive reward video events. onClosed, onAdError,
 * onAdLoaded and onPlayFailed throw NullPointerException unless they are overridden, so a subclass
 * that leaves one out fails when that event arrives. The remaining methods are empty and can be
 * overridden as needed.
 */
package app.rewardvideo;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

/**
 * 激励视频广告事件回调
 */
public class RewardVideoListener {
    /**
     * 激励视频广告关闭事件回调，必须实现
     * 此方法只调用一次
     */
    public void onClosed(AdResult result) {
        // Throwing here makes a missing override show up at the first close instead of passing
        // unnoticed.
        throw new NullPointerException();
    }

    /**
     * 激励视频广告错误回调，必须实现
     *
     * @param error 错误信息,详见{@link AdError2}.
     */
    public void onAdError(AdError2 error, AdResult result) {
        throw new NullPointerException();
    }

    /**
     * 广告就绪回调
     */
    public void onAdLoaded(RewardVideoPresenter presenter, AdResult result, boolean fromCache) {
        throw new NullPointerException();
    }

    public void onAdShow(AdResult result) {
    }

    public void onAdImpression(AdResult result) {
    }

    /**
     * 激励视频广告被点击事件回调
     */
    public void onPlayClicked(AdResult result) {
    }

    /**
     * 激励视频广告给予激励事件回调
     */
    public void onReward(AdResult result) {
    }

    /**
     * 激励视频广告播放完成回调函数
     */
    public void onPlayEnd(AdResult result) {
    }

    /**
     * 激励视频广告播放失败函数
     */
    public void onPlayFailed(AdResult result, AdError2 error) {
        // Throws like the required callbacks even though its doc does not say so, so it must also
        // be overridden whenever playback can fail.
        throw new NullPointerException();
    }

    public void onPlayStart(AdResult result) {
    }

    /**
     * The ad was requested from its network; nothing is shown yet.
     */
    public void onAdRequested(AdResult result) {
    }

    /**
     * 广告关闭事件回调
     */
    public void onAdDismissed(AdResult result) {
    }
}
