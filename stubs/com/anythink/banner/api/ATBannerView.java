// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATBannerView: a FrameLayout that loads a banner (title text plus a close control) for its placement.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.io.File;

import standin.Viewer;

/**
 * A banner view. loadAd() answers onBannerLoaded (or onBannerFailed for an empty placement id)
 * after it returns, on the main looper. Once the loaded banner is attached to a window it raises
 * onBannerShow (then onBannerClicked when standin.Viewer.clicks); clicking the banner raises
 * onBannerClicked, and clicking its close control ("close" content description) onBannerClose.
 * Show, click and close go to the listener set at that moment.
 */
public class ATBannerView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String placementId;
    private ATBannerListener listener;
    private ATAppDownloadListener downloadListener;

    private ATAdInfo adInfo;
    private String title;
    private boolean ready;
    private boolean shown;
    private boolean destroyed;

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
        return new ATAdStatusInfo(ready, adInfo);
    }

    /** Requests a banner; the result goes, after this returns, to the listener set now. */
    public void loadAd() {
        final ATBannerListener loadListener = listener;
        final String id = placementId;
        destroyed = false;
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(id)) {
                if (loadListener != null) {
                    loadListener.onBannerFailed(new AdError("4001", "no ad: placement id is empty"));
                }
                return;
            }
            fill(id);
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
        destroyed = true;
        ready = false;
        listener = null;
        downloadListener = null;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adInfo != null && !shown && !destroyed) {
            raiseShow();
        }
    }

    /** Builds the banner's views for the filled ad. */
    private void fill(String id) {
        adInfo = new ATAdInfo(id);
        title = "AnyThink banner " + id;
        ready = true;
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
            if (listener != null && !destroyed) {
                listener.onBannerClose(adInfo);
            }
        });
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /** The banner is seen: shown once, then clicked when the viewer clicks. */
    private void raiseShow() {
        shown = true;
        ready = false;
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onBannerShow(adInfo);
            }
            if (Viewer.clicks) {
                click();
            }
        });
    }

    private void click() {
        if (destroyed || adInfo == null) {
            return;
        }
        if (listener != null) {
            listener.onBannerClicked(adInfo);
        }
        downloadApp(downloadListener, adInfo, title);
    }

    /** "Downloads" standin.Viewer.downloadFile when it is set: start, then finish. */
    private static void downloadApp(ATAppDownloadListener l, ATAdInfo info, String appName) {
        String file = Viewer.downloadFile;
        if (l == null || file == null) {
            return;
        }
        long size = new File(file).length();
        l.onDownloadStart(info, size, 0L, file, appName);
        l.onDownloadFinish(info, size, file, appName);
    }
}
