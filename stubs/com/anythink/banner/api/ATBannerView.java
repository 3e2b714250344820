// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATBannerView: a FrameLayout that loads a banner (title text plus a close control) for its placement.
package com.anythink.banner.api;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.standin.AdFill;

import standin.Viewer;

/**
 * A banner view. loadAd() answers onBannerLoaded (or onBannerFailed for an empty placement id)
 * after it returns, on the main looper. Once the loaded banner is attached to a window it raises
 * onBannerShow (then onBannerClicked when standin.Viewer.clicks); clicking the banner raises
 * onBannerClicked, and clicking its close control ("close" content description) onBannerClose.
 * Show, click and close go to the listener set at that moment.
 */
public class ATBannerView extends FrameLayout {

    /** The banner's fill; destroy() stops it. */
    private final AdFill fill = new AdFill();

    private String placementId;
    private ATBannerListener listener;
    private ATAppDownloadListener downloadListener;

    private String title;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** null detaches the listener: later events then reach no one. */
    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** Never null; ready from a successful load until the banner is shown. */
    public ATAdStatusInfo checkAdStatus() {
        return fill.status();
    }

    /** Requests a banner; the result goes, after this returns, to the listener set now. */
    public void loadAd() {
        final ATBannerListener loadListener = listener;
        final String id = placementId;
        fill.load(id, e -> {
            if (loadListener != null) {
                loadListener.onBannerFailed(e);
            }
        }, () -> {
            fillViews(id);
            if (loadListener != null) {
                loadListener.onBannerLoaded();
            }
            if (isAttachedToWindow() && !shown) {
                raiseShow();
            }
        });
    }

    /** Stops the banner: its views go, it is no longer ready and no event is raised any more. */
    public void destroy() {
        fill.stop();
        listener = null;
        downloadListener = null;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (fill.getAdInfo() != null && !shown && !fill.isStopped()) {
            raiseShow();
        }
    }

    /** Builds the banner's views for the filled ad. */
    private void fillViews(String id) {
        title = "AnyThink banner " + id;
        shown = false;
        removeAllViews();

        TextView content = new TextView(getContext());
        content.setText(title);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(v -> click());
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView close = new TextView(getContext());
        close.setText("\u00d7");
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            if (listener != null && !fill.isStopped()) {
                listener.onBannerClose(fill.getAdInfo());
            }
        });
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /** The banner is seen: shown once, then clicked when the viewer clicks. */
    private void raiseShow() {
        shown = true;
        fill.shown();
        fill.post(() -> {
            if (listener != null) {
                listener.onBannerShow(fill.getAdInfo());
            }
            if (Viewer.clicks) {
                click();
            }
        });
    }

    private void click() {
        if (fill.isStopped() || fill.getAdInfo() == null) {
            return;
        }
        if (listener != null) {
            listener.onBannerClicked(fill.getAdInfo());
        }
        AdFill.downloadApp(downloadListener, fill.getAdInfo(), title);
    }
}
