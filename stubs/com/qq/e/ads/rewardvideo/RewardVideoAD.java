// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// A rewarded video: loads (posted) for a non-empty placement id, plays once and grants the reward unless the viewer leaves early.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.ShowOnceAd;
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
public class RewardVideoAD extends ShowOnceAd<RewardVideoADListener> {

    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        // The context is ignored in this stub; the real SDK uses it to load the ad.
        super(posId, listener);
    }

    /** The user id and custom data handed back with the reward. */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        postLoad();
    }

    /** NOT_LOADED before a load, SHOWED once shown, OVERDUE when expired, else VALID. */
    public VideoAdValidity checkValidity() {
        return validity();
    }

    /** Plays the ad once; the events follow in one post. A second show answers onError. */
    public void showAD(Activity activity) {
        // The activity is ignored here and the events are only posted; the real SDK plays the
        // video in its own full-screen page opened over that activity.
        postShow();
    }

    @Override
    protected void fail(AdError error) {
        listener.onError(error);
    }

    @Override
    protected void onLoaded(long expireAt) {
        listener.onADLoad();
        listener.onVideoCached();
    }

    @Override
    protected void onShown() {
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
