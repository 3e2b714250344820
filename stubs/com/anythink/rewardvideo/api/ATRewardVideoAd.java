// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATRewardVideoAd: loads a rewarded video for a placement and plays it to a simulated viewer.
package com.anythink.rewardvideo.api;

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
import java.util.Map;

import standin.Viewer;

/**
 * A rewarded video. load() answers onRewardedVideoAdLoaded (or onRewardedVideoAdFailed for an
 * empty placement id) after it returns, to the listener set at load time. show() plays the video
 * to the listener set at show time: PlayStart, (PlayClicked), PlayEnd, onReward, Closed; when
 * standin.Viewer.leavesEarly the viewer skips it: PlayStart, (PlayClicked), Closed.
 */
public class ATRewardVideoAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;

    private ATRewardVideoListener listener;
    private ATAppDownloadListener downloadListener;
    private ATAdInfo adInfo;
    private boolean ready;

    /** The extras of the next load (user id, custom data), as the caller gave them. */
    private Map<String, Object> localExtra;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Keeps the map for the loads that follow. */
    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /** null detaches the listener: later events then reach no one. */
    public void setAdListener(ATRewardVideoListener listener) {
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
        final ATRewardVideoListener loadListener = listener;
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (loadListener != null) {
                    loadListener.onRewardedVideoAdFailed(new AdError("4001", "no ad: placement id is empty"));
                }
                return;
            }
            adInfo = new ATAdInfo(placementId);
            ready = true;
            if (loadListener != null) {
                loadListener.onRewardedVideoAdLoaded();
            }
        });
    }

    /** Plays the loaded video once; one that is not ready gets onRewardedVideoAdPlayFailed. */
    public void show(Activity activity) {
        final ATRewardVideoListener l = listener;
        final ATAppDownloadListener dl = downloadListener;
        if (!ready) {
            mainHandler.post(() -> {
                if (l != null) {
                    l.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad ready to show"), null);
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
                l.onRewardedVideoAdPlayStart(info);
            }
            if (clicks) {
                if (l != null) {
                    l.onRewardedVideoAdPlayClicked(info);
                }
                downloadApp(dl, info, "AnyThink reward video " + placementId);
            }
            if (l != null) {
                if (!leavesEarly) {
                    l.onRewardedVideoAdPlayEnd(info);
                    l.onReward(info);
                }
                l.onRewardedVideoAdClosed(info);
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
