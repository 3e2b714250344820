// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Video events of a video interstitial (the stand-in's interstitials are pictures, so none come).
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/** Receives the video events of a video interstitial. */
public interface UnifiedInterstitialMediaListener {

    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long durationMs);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError error);

    void onVideoPageOpen();

    void onVideoPageClose();
}
