// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// One native picture ad: its texts and picture url, view binding (exposure, clicks) and app download state.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Viewer;

/**
 * A native picture ad (pattern type 1). bindAdToView makes the click views report clicks and
 * posts the exposure (then a click when the viewer clicks). When the ad advertises an app
 * (Viewer.downloadFile was set at load), a click "downloads" it: status 4 (downloading), then
 * 8 (downloaded) if that file exists or 16 (failed) if not, each announced by onADStatusChanged.
 */
public class NativeUnifiedADData {

    /** Error code for a video request on an ad that has no video. */
    private static final int ERROR_NO_VIDEO = 40002;
    /** Ad pattern type of a single picture. */
    private static final int PATTERN_PICTURE = 1;
    private static final int APP_NOT_INSTALLED = 0;
    private static final int APP_DOWNLOADING = 4;
    private static final int APP_DOWNLOADED = 8;
    private static final int APP_DOWNLOAD_FAILED = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String title;
    private final String imageUrl;
    private final String appFile;
    private NativeADEventListener listener;
    private boolean exposed;
    private int appStatus = APP_NOT_INSTALLED;
    private int progress;

    NativeUnifiedADData(String title, String imageUrl, String appFile) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.appFile = appFile;
    }

    /**
     * Binds the ad to the views the app drew it in: a click on any of {@code clickViews} reports a
     * click. The exposure is posted (once per ad), followed by a click when Viewer.clicks.
     * {@code logoParams} (where a logo would go) is not used.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click();
                    }
                });
            }
        }
        if (exposed) {
            return;
        }
        exposed = true;
        // The exposure is posted at once, whether or not the views are on screen, while GDT
        // reports exposure only when the ad becomes visible.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADExposed();
                }
                if (Viewer.clicks) {
                    click();
                }
            }
        });
    }

    private void click() {
        if (listener != null) {
            listener.onADClicked();
        }
        if (isAppAd() && (appStatus == APP_NOT_INSTALLED || appStatus == APP_DOWNLOAD_FAILED)) {
            appStatus = APP_DOWNLOADING;
            progress = 0;
            statusChanged();
            // The file check stands in for the download. The status moves from 4 to 8 or 16 within
            // this one call, and progress jumps from 0 to 100 with no steps between, while GDT
            // downloads the app over time and reports progress along the way.
            if (new File(appFile).isFile()) {
                progress = 100;
                appStatus = APP_DOWNLOADED;
            } else {
                appStatus = APP_DOWNLOAD_FAILED;
            }
            statusChanged();
        }
    }

    private void statusChanged() {
        if (listener != null) {
            listener.onADStatusChanged();
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** True when the ad advertises an app (Viewer.downloadFile was set when it loaded). */
    public boolean isAppAd() {
        return appFile != null;
    }

    /** 0 not installed, 4 downloading, 8 downloaded, 16 download failed. */
    public int getAppStatus() {
        return appStatus;
    }

    /** Download progress in percent. */
    public int getProgress() {
        return progress;
    }

    /** 1: a single picture. */
    public int getAdPatternType() {
        return PATTERN_PICTURE;
    }

    /** The picture url (Viewer.imageUrl at load), or null. */
    public String getImgUrl() {
        return imageUrl;
    }

    /** The picture urls: the one picture, or none. */
    public List<String> getImgList() {
        if (imageUrl == null) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<String>();
        list.add(imageUrl);
        return list;
    }

    /** This ad has no video: answers onVideoCacheFailed (posted). */
    public void preloadVideo(final VideoPreloadListener preloadListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                preloadListener.onVideoCacheFailed(ERROR_NO_VIDEO, "ad has no video");
            }
        });
    }

    /** This ad has no video: answers onVideoError (posted). */
    public void bindMediaView(MediaView mediaView, VideoOption option, final NativeADMediaListener mediaListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new AdError(ERROR_NO_VIDEO, "ad has no video"));
                }
            }
        });
    }

    public String getCTAText() {
        return isAppAd() ? "Download" : "View";
    }

    public String getDesc() {
        // The description is built from the title, not taken from ad data.
        return "Description of " + title;
    }

    /** The icon url: the ad's picture (Viewer.imageUrl at load), or null. */
    public String getIconUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "NativeUnifiedADData(" + title + ")";
    }
}
