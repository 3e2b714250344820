// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATSplashAd: loads a splash for a placement and shows it (a title view) in the caller's container.
package com.anythink.splashad.api;

import android.app.Activity;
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
import java.util.Map;

import standin.Viewer;

/**
 * A splash ad; its listener is fixed by the constructor. loadAd() answers onAdLoaded (or
 * onNoAdError for an empty placement id) after it returns. show() adds the ad view to the
 * container and then raises onAdShow, (onAdClick), onAdDismiss(info, null). The ad view stays in
 * the container; the caller removes it.
 */
public class ATSplashAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;

    /** How long the caller lets a load take, in ms (0: no limit); the stand-in answers at once. */
    private final int fetchAdTimeout;

    /** The extras of the next load (expected width and height), as the caller gave them. */
    private Map<String, Object> localExtra;

    private ATAppDownloadListener downloadListener;
    private ATAdInfo adInfo;
    private boolean ready;

    /** requestInfo: a default ad source to fall back on; not used by the stand-in (null). */
    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashAdListener listener,
            int fetchAdTimeout) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        this.fetchAdTimeout = fetchAdTimeout;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdDownloadListener(ATAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** Never null; ready from a successful load until the ad is shown. */
    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready, adInfo);
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Requests a splash; the result reaches the listener after this returns. */
    public void loadAd() {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.onNoAdError(new AdError("4001", "no ad: placement id is empty"));
                }
                return;
            }
            adInfo = new ATAdInfo(placementId);
            ready = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** Shows the loaded splash once in the container; does nothing when no ad is ready. */
    public void show(Activity activity, ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        final ATAdInfo info = adInfo;
        final String title = "AnyThink splash " + placementId;
        final ATAppDownloadListener dl = downloadListener;
        final boolean clicks = Viewer.clicks;

        FrameLayout adView = new FrameLayout(activity != null ? activity : context);
        TextView text = new TextView(adView.getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        adView.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdShow(info);
            }
            if (clicks) {
                if (listener != null) {
                    listener.onAdClick(info);
                }
                downloadApp(dl, info, title);
            }
            if (listener != null) {
                listener.onAdDismiss(info, null);
            }
        });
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
