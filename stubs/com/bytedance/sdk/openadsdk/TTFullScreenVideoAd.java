// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// A full-screen video: showing it plays it out for the simulated viewer (standin.Viewer).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A loaded full-screen video; it shows once (a second show does nothing). */
public class TTFullScreenVideoAd {

    private final String title;
    private FullScreenVideoAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean shown;

    TTFullScreenVideoAd(String title) {
        this.title = title;
    }

    /** What happens while the video is shown. */
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Posts, in order: onAdShow, (onAdVideoBarClick and the download when Viewer.clicks), then
     * onVideoComplete, onAdClose; or, when Viewer.leavesEarly, onSkippedVideo, onAdClose.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        // The real SDK plays an actual video in its own screen; this stub posts every callback at
        // once, with no playback or delay.
        TTAdNative.post(() -> TTAdNative.playVideo(listener, downloadListener, title,
                FullScreenVideoAdInteractionListener::onAdShow,
                FullScreenVideoAdInteractionListener::onAdVideoBarClick,
                (l, leftEarly) -> {
                    if (leftEarly) {
                        l.onSkippedVideo();
                    } else {
                        l.onVideoComplete();
                    }
                    l.onAdClose();
                }));
    }
}
