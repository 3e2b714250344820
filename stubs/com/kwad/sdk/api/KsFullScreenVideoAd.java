// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// a loaded full-screen video ad; showing it plays out the viewer's session (standin.Viewer).
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.core.response.model.AdTemplate;

import standin.Viewer;

/** A full-screen video ad, made by {@link KsLoadManager#loadFullScreenVideoAd}; it shows once. */
public class KsFullScreenVideoAd {

    /** onVideoPlayError code when the ad cannot be shown (already shown, or no activity). */
    private static final int ERROR_NOT_SHOWABLE = 40004;

    /** The data this ad was built from. */
    private final AdTemplate adTemplate;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    /** True after the load, false once the ad has been shown. */
    public boolean isAdEnable() {
        return !shown;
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
        final FullScreenVideoAdInteractionListener l = listener;
        final boolean showable = !shown && activity != null;
        shown = true;
        final boolean clicks = Viewer.clicks;
        final boolean leavesEarly = Viewer.leavesEarly;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (!showable) {
                    l.onVideoPlayError(ERROR_NOT_SHOWABLE, 0);
                    return;
                }
                l.onVideoPlayStart();
                if (leavesEarly) {
                    l.onSkippedVideo();
                    l.onPageDismiss();
                    return;
                }
                if (clicks) {
                    l.onAdClicked();
                }
                l.onVideoPlayEnd();
                l.onPageDismiss();
            }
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
