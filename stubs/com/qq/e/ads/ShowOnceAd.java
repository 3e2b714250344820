// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// What the one-shot ads (interstitial, reward video, splash) share: a posted load, then one show until it expires.
package com.qq.e.ads;

import android.os.SystemClock;

import com.qq.e.comm.util.VideoAdValidity;

/**
 * An ad that is loaded, then shown once. postLoad() answers onLoaded on the main looper, or
 * fail(40001) for an empty placement id; the ad is then showable for 30 minutes. postShow() marks
 * a showable ad shown and posts onShown(), or posts fail(40003) when it is not showable.
 *
 * @param <L> the ad's listener
 */
public abstract class ShowOnceAd<L> extends PlacementAd<L> {

    /** Error code for showing an ad that is not loaded, already shown or expired. */
    private static final int ERROR_NOT_READY = 40003;
    /** How long a loaded ad stays showable. */
    private static final long EXPIRE_MS = 30 * 60 * 1000L;

    private boolean loaded;
    private boolean shown;
    private long expireAt;

    protected ShowOnceAd(String posId, L listener) {
        super(posId, listener);
    }

    /** The load succeeded; the ad is showable until {@code expireAt} (SystemClock.elapsedRealtime ms). */
    protected abstract void onLoaded(long expireAt);

    /** The show's events, all in one post. */
    protected abstract void onShown();

    /** Loads the ad; the answer is posted. */
    protected final void postLoad() {
        if (!checkPosId()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                shown = false;
                expireAt = SystemClock.elapsedRealtime() + EXPIRE_MS;
                onLoaded(expireAt);
            }
        });
    }

    /** NOT_LOADED before a load, SHOWED once shown, OVERDUE when expired, else VALID. */
    protected final VideoAdValidity validity() {
        if (!loaded) {
            return VideoAdValidity.NOT_LOADED;
        }
        if (shown) {
            return VideoAdValidity.SHOWED;
        }
        if (SystemClock.elapsedRealtime() >= expireAt) {
            return VideoAdValidity.OVERDUE;
        }
        return VideoAdValidity.VALID;
    }

    /** Shows a showable ad once (true); the events, or fail(40003) when not showable, are posted. */
    protected final boolean postShow() {
        if (validity() != VideoAdValidity.VALID) {
            postFail(ERROR_NOT_READY, "ad not ready: not loaded, shown or expired");
            return false;
        }
        shown = true;
        post(new Runnable() {
            @Override
            public void run() {
                onShown();
            }
        });
        return true;
    }
}
