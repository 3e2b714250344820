// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// A rewarded video: loads (posted) for a non-empty placement id, plays once and grants the reward unless the viewer leaves early.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.Viewer;

/**
 * A rewarded video for one placement. loadAD answers onADLoad then onVideoCached on the main
 * looper, or onError for an empty placement id. showAD posts onADShow, onADExpose, (onADClick),
 * onVideoComplete, onReward, onADClose; when the viewer leaves early, onADShow, onADExpose,
 * (onADClick), onADClose.
 */
public class RewardVideoAD {

    /** Error code for "no ad" (empty placement id). */
    private static final int ERROR_NO_AD = 40001;
    /** Error code for showing an ad that is not loaded, already shown or expired. */
    private static final int ERROR_NOT_READY = 40003;
    /** How long a loaded ad stays showable. */
    private static final long EXPIRE_MS = 30 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;
    private boolean loaded;
    private boolean shown;
    private long loadedAt;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The user id and custom data handed back with the reward. */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        final boolean ok = !TextUtils.isEmpty(posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    listener.onError(new AdError(ERROR_NO_AD, "no ad: empty placement id"));
                    return;
                }
                loaded = true;
                shown = false;
                loadedAt = SystemClock.elapsedRealtime();
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /** NOT_LOADED before a load, SHOWED once shown, OVERDUE when expired, else VALID. */
    public VideoAdValidity checkValidity() {
        if (!loaded) {
            return VideoAdValidity.NOT_LOADED;
        }
        if (shown) {
            return VideoAdValidity.SHOWED;
        }
        if (SystemClock.elapsedRealtime() - loadedAt >= EXPIRE_MS) {
            return VideoAdValidity.OVERDUE;
        }
        return VideoAdValidity.VALID;
    }

    /** Plays the ad once; the events follow in one post. A second show answers onError. */
    public void showAD(Activity activity) {
        final boolean ready = checkValidity() == VideoAdValidity.VALID;
        if (ready) {
            shown = true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onError(new AdError(ERROR_NOT_READY, "ad not ready: not loaded, shown or expired"));
                    return;
                }
                listener.onADShow();
                listener.onADExpose();
                if (Viewer.clicks) {
                    listener.onADClick();
                }
                if (!Viewer.leavesEarly) {
                    listener.onVideoComplete();
                    listener.onReward(rewardInfo());
                }
                listener.onADClose();
            }
        });
    }

    private Map<String, Object> rewardInfo() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("transId", UUID.randomUUID().toString());
        info.put("placementId", posId);
        if (options != null) {
            info.put("userId", options.userId());
            info.put("customData", options.customData());
        }
        return info;
    }
}
