// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// Result of preloading a native ad's video.
package com.qq.e.ads.nativ;

/** Receives the result of {@link NativeUnifiedADData#preloadVideo(VideoPreloadListener)}. */
public interface VideoPreloadListener {

    void onVideoCacheFailed(int code, String message);

    void onVideoCached();
}
