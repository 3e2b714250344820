// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// A picture interstitial: loads (posted) for a non-empty placement id and shows once.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import standin.Viewer;

/**
 * An interstitial for one placement. A load answers on the main looper: onADReceive then
 * onVideoCached, or onNoAD for an empty placement id. A show answers onADOpened, onADExposure,
 * (onADClicked when the viewer clicks), onADClosed in one post.
 */
public class UnifiedInterstitialAD {

    /** Error code for "no ad" (empty placement id). */
    private static final int ERROR_NO_AD = 40001;
    /** Error code for showing an ad that is not loaded, already shown or expired. */
    private static final int ERROR_NOT_READY = 40003;
    /** Ad pattern type of a single picture. */
    private static final int PATTERN_PICTURE = 1;
    /** How long a loaded ad stays showable. */
    private static final long EXPIRE_MS = 30 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private boolean shown;
    private long loadedAt;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Loads an interstitial (popup). */
    public void loadAD() {
        load();
    }

    /** Loads a full-screen interstitial. */
    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        final boolean ok = !TextUtils.isEmpty(posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    listener.onNoAD(new AdError(ERROR_NO_AD, "no ad: empty placement id"));
                    return;
                }
                loaded = true;
                shown = false;
                loadedAt = SystemClock.elapsedRealtime();
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    /** 1: the stand-in's interstitials are single pictures. */
    public int getAdPatternType() {
        return PATTERN_PICTURE;
    }

    /** Kept; a picture interstitial plays no video, so it gets no events. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** True after a load, until it is shown or expires. */
    public boolean isValid() {
        return loaded && !shown && SystemClock.elapsedRealtime() - loadedAt < EXPIRE_MS;
    }

    /** Shows it as a popup. */
    public void show(Activity activity) {
        present();
    }

    /** Shows it full screen. */
    public void showFullScreenAD(Activity activity) {
        present();
    }

    private void present() {
        final boolean ready = isValid();
        if (ready) {
            shown = true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onNoAD(new AdError(ERROR_NOT_READY, "ad not ready: not loaded, shown or expired"));
                    return;
                }
                listener.onADOpened();
                listener.onADExposure();
                if (Viewer.clicks) {
                    listener.onADClicked();
                }
                listener.onADClosed();
            }
        });
    }
}
