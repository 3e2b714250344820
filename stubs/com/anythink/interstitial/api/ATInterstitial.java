// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATInterstitial: loads an interstitial video for a placement and plays it to a simulated viewer.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.io.File;

import standin.Viewer;

/**
 * An interstitial ad. load() answers onInterstitialAdLoaded (or onInterstitialAdLoadFail for an
 * empty placement id) after it returns, to the listener set at load time. show() plays the ad to
 * the listener set at show time: Show, (Clicked), VideoStart, VideoEnd, Close; when
 * standin.Viewer.leavesEarly the video is closed before it ends (no VideoEnd).
 */
public class ATInterstitial {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;

    private ATInterstitialListener listener;
    private ATAppDownloadListener downloadListener;
    private ATAdInfo adInfo;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** null detaches the listener: later events then reach no one. */
    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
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

    /** Requests an ad; the result goes, after this returns, to the listener set now. */
    public void load() {
        final ATInterstitialListener loadListener = listener;
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (loadListener != null) {
                    loadListener.onInterstitialAdLoadFail(new AdError("4001", "no ad: placement id is empty"));
                }
                return;
            }
            adInfo = new ATAdInfo(placementId);
            ready = true;
            if (loadListener != null) {
                loadListener.onInterstitialAdLoaded();
            }
        });
    }

    /** Plays the loaded ad once; an ad that is not ready gets onInterstitialAdVideoError. */
    public void show(Activity activity) {
        final ATInterstitialListener l = listener;
        final ATAppDownloadListener dl = downloadListener;
        if (!ready) {
            mainHandler.post(() -> {
                if (l != null) {
                    l.onInterstitialAdVideoError(new AdError("4001", "no ad ready to show"));
                }
            });
            return;
        }
        ready = false;
        final ATAdInfo info = adInfo;
        final boolean clicks = Viewer.clicks;
        final boolean leavesEarly = Viewer.leavesEarly;
        mainHandler.post(() -> {
            if (l != null) {
                l.onInterstitialAdShow(info);
            }
            if (clicks) {
                if (l != null) {
                    l.onInterstitialAdClicked(info);
                }
                downloadApp(dl, info, "AnyThink interstitial " + placementId);
            }
            if (l != null) {
                l.onInterstitialAdVideoStart(info);
                if (!leavesEarly) {
                    l.onInterstitialAdVideoEnd(info);
                }
                l.onInterstitialAdClose(info);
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
