// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Video events of a native ad bound to a MediaView.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Receives the video events of a native ad bound to a {@link MediaView}. */
public interface NativeADMediaListener {

    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int durationMs);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoClicked();

    void onVideoError(AdError error);

    void onVideoStop();
}
