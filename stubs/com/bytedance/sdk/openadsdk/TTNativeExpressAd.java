// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// A template ("express") ad: render() hands over a titled view; shown as an interstitial, the
// simulated viewer (standin.Viewer) sees it, maybe clicks it, then dismisses it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.Viewer;

/** A loaded express ad; it is shown once. */
public class TTNativeExpressAd {

    private final Context context;
    private final String title;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private AdDismissListener dismissListener;
    private TTAppDownloadListener downloadListener;
    private FrameLayout view;
    private boolean shown;

    TTNativeExpressAd(Context context, String title, float width, float height) {
        this.context = context;
        this.title = title;
        this.width = width;
        this.height = height;
    }

    /** Rendering and viewing of the ad. */
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Told when the viewer dismisses the ad shown by showInteractionExpressAd. */
    public interface AdDismissListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Sets who hears the interstitial's dismiss (see showInteractionExpressAd). */
    public void setAdDismissListener(AdDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** 4 (download) when Viewer.downloadFile is set, else 3 (landing page). */
    public int getInteractionType() {
        return TTAdNative.interactionType();
    }

    /**
     * Posts onRenderSuccess(view, w, h) with the slot's express size. The view is a frame holding
     * a text view with the title; a click on it raises onAdClicked (and the download), and when it
     * is first attached to a window (not shown yet) it raises onAdShow, then a click when
     * Viewer.clicks.
     */
    public void render() {
        // The real SDK renders a template and can answer onRenderFail; this stub always answers
        // onRenderSuccess with a plain titled view.
        TTAdNative.post(() -> {
            View v = view();
            if (listener != null) {
                listener.onRenderSuccess(v, width, height);
            }
        });
    }

    /**
     * Shows the ad as an interstitial, posting in order: onAdShow, (onAdClicked and the download
     * when Viewer.clicks), then the AdDismissListener's onAdDismiss.
     */
    public void showInteractionExpressAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        // The real SDK opens an interstitial the viewer must close; this stub shows no dialog and
        // posts onAdShow, any click and onAdDismiss together at once.
        TTAdNative.post(() -> {
            View v = view();
            if (listener != null) {
                listener.onAdShow(v, getInteractionType());
            }
            if (Viewer.clicks) {
                click();
            }
            if (dismissListener != null) {
                dismissListener.onAdDismiss();
            }
        });
    }

    private View view() {
        if (view == null) {
            view = TTAdNative.titledView(context, title);
            view.setOnClickListener(v -> click());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (shown) {
                        return;
                    }
                    shown = true;
                    if (listener != null) {
                        listener.onAdShow(v, getInteractionType());
                    }
                    if (Viewer.clicks) {
                        click();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    private void click() {
        if (listener != null) {
            listener.onAdClicked(view(), getInteractionType());
        }
        TTAdNative.download(downloadListener, title);
    }
}
