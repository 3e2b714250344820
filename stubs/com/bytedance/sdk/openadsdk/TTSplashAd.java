// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// A splash ad: a titled view; once the app has put that view in a container, the simulated
// viewer (standin.Viewer) sees it, maybe clicks it, and skips it or waits it out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.Viewer;

/** A loaded splash ad; it shows once. */
public class TTSplashAd {

    private final Context context;
    private final String title;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private View view;
    private boolean shown;

    TTSplashAd(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    /** What happens while the splash is shown. */
    public interface AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();

        void onAdShow(View view, int interactionType);

        void onAdClicked(View view, int interactionType);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The splash view (a frame holding a text view with the title). The first call also posts the
     * showing: when it runs and the view has been added to a container, the listener hears
     * onAdShow, then (onAdClicked and the download when Viewer.clicks), then onAdSkip when
     * Viewer.leavesEarly, else onAdTimeOver. A view not yet in a container is shown at the next
     * call. A click on the view itself also raises onAdClicked.
     */
    public View getSplashView() {
        if (view == null) {
            view = TTAdNative.titledView(context, title);
            view.setOnClickListener(v -> click());
        }
        if (!shown) {
            shown = true;
            // The real splash counts down on screen before onAdTimeOver; this stub runs show,
            // click and skip or time-over in one post, with no countdown.
            TTAdNative.post(this::play);
        }
        return view;
    }

    private void play() {
        if (view.getParent() == null) {
            shown = false;
            return;
        }
        AdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        l.onAdShow(view, TTAdNative.interactionType());
        if (Viewer.clicks) {
            click();
        }
        if (Viewer.leavesEarly) {
            l.onAdSkip();
        } else {
            l.onAdTimeOver();
        }
    }

    private void click() {
        if (listener != null) {
            listener.onAdClicked(view, TTAdNative.interactionType());
        }
        TTAdNative.download(downloadListener, title);
    }
}
