// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// a loaded full-screen video ad; showing it plays out the viewer's session (standin.Viewer).
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.core.response.model.AdTemplate;

/** A full-screen video ad, made by {@link KsLoadManager#loadFullScreenVideoAd}; it shows once. */
public class KsFullScreenVideoAd {

    /** The data this ad was built from. */
    private final AdTemplate adTemplate;
    private final KsVideoPlay play = new KsVideoPlay();
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    /** True after the load, false once the ad has been shown. */
    public boolean isAdEnable() {
        return play.isEnabled();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the ad. The callbacks are posted (one post, in order): onVideoPlayStart, onAdClicked
     * (when Viewer.clicks), onVideoPlayEnd, onPageDismiss; when Viewer.leavesEarly
     * onVideoPlayStart, onSkippedVideo, onPageDismiss. An ad already shown, or shown without an
     * activity, answers onVideoPlayError instead.
     */
    public void showFullScreenVideoAd(Activity activity, Object videoPlayConfig) {
        // The real SDK uses videoPlayConfig and plays the video in its own screen; this stub
        // ignores that argument and posts the callbacks at once.
        play.show(activity, listener, (l, code) -> l.onVideoPlayError(code, 0),
                FullScreenVideoAdInteractionListener::onVideoPlayStart,
                FullScreenVideoAdInteractionListener::onAdClicked,
                (l, leftEarly) -> {
                    if (leftEarly) {
                        l.onSkippedVideo();
                    } else {
                        l.onVideoPlayEnd();
                    }
                    l.onPageDismiss();
                });
    }

    /** What a full-screen video ad tells while it is shown. */
    public interface FullScreenVideoAdInteractionListener {

        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
