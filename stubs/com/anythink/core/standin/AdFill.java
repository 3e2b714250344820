// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// AdFill: the load, readiness, show and download logic that the stand-in's ad objects share.
package com.anythink.core.standin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.io.File;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import standin.Viewer;

/**
 * The fill of one ad object: its ad info, whether it is ready to show, and its events, which it
 * raises on the main looper after the call that caused them returns. A stopped fill (see stop())
 * raises no event any more until the next load.
 */
public final class AdFill {

    /** What a played ad does at its end; leftEarly: the viewer closed it before it ended. */
    public interface Ending<L> {
        void accept(L listener, ATAdInfo info, boolean leftEarly);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ATAdInfo adInfo;
    private boolean ready;
    private boolean stopped;

    /** Runs r on the main looper, unless the fill is stopped by then. */
    public void post(Runnable r) {
        mainHandler.post(() -> {
            if (!stopped) {
                r.run();
            }
        });
    }

    /** The info of the loaded ad, or null before a load succeeded. */
    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    /** True from a successful load until the ad is shown. */
    public boolean isReady() {
        return ready;
    }

    /** Never null; ready from a successful load until the ad is shown. */
    public ATAdStatusInfo status() {
        return new ATAdStatusInfo(ready, adInfo);
    }

    /** The ad is on screen: it is no longer ready. */
    public void shown() {
        ready = false;
    }

    /** No event is raised any more and the ad is no longer ready, until the next load. */
    public void stop() {
        stopped = true;
        ready = false;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Requests an ad for placementId; after this returns, an empty id gets failed ("4001"), any
     * other fills the ad (ready) and then runs filled.
     */
    public void load(String placementId, Consumer<AdError> failed, Runnable filled) {
        stopped = false;
        post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                failed.accept(new AdError("4001", "no ad: placement id is empty"));
                return;
            }
            adInfo = new ATAdInfo(placementId);
            ready = true;
            filled.run();
        });
    }

    /** load() that tells the result to l (the listener at load time), when it is not null. */
    public <L> void load(String placementId, L l, BiConsumer<L, AdError> failed, Consumer<L> loaded) {
        load(placementId, e -> {
            if (l != null) {
                failed.accept(l, e);
            }
        }, () -> {
            if (l != null) {
                loaded.accept(l);
            }
        });
    }

    /**
     * Plays the ready ad once to l: onShow, then (when standin.Viewer.clicks) onClick and the app
     * download, then onEnd (told standin.Viewer.leavesEarly). An ad that is not ready, or any ad
     * when standin.Viewer.failsToShow, gets notReady ("4001") instead, when notReady is given.
     */
    public <L> void show(L l, ATAppDownloadListener dl, String appName, BiConsumer<L, AdError> notReady,
            BiConsumer<L, ATAdInfo> onShow, BiConsumer<L, ATAdInfo> onClick, Ending<L> onEnd) {
        if (!ready || Viewer.failsToShow) {
            if (notReady != null) {
                post(() -> {
                    if (l != null) {
                        notReady.accept(l, new AdError("4001", "no ad ready to show"));
                    }
                });
            }
            return;
        }
        shown();
        final ATAdInfo info = adInfo;
        final boolean clicks = Viewer.clicks;
        final boolean leavesEarly = Viewer.leavesEarly;
        post(() -> {
            if (l != null) {
                onShow.accept(l, info);
            }
            if (clicks) {
                if (l != null) {
                    onClick.accept(l, info);
                }
                downloadApp(dl, info, appName);
            }
            if (l != null) {
                onEnd.accept(l, info, leavesEarly);
            }
        });
    }

    /** "Downloads" standin.Viewer.downloadFile when it is set: start, then finish. */
    public static void downloadApp(ATAppDownloadListener l, ATAdInfo info, String appName) {
        String file = Viewer.downloadFile;
        if (l == null || file == null) {
            return;
        }
        long size = new File(file).length();
        l.onDownloadStart(info, size, 0L, file, appName);
        l.onDownloadFinish(info, size, file, appName);
    }
}
