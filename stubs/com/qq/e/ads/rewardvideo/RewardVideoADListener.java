// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Load and play events of a rewarded video ad.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/** Receives the load and play events of a {@link RewardVideoAD}. */
public interface RewardVideoADListener {

    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onADClick();

    /** The viewer earned the reward; the map describes the grant. */
    void onReward(Map<String, Object> info);

    void onADClose();

    void onVideoComplete();

    void onError(AdError error);
}
