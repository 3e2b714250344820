// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// What the stand-in's ads share: a placement id and a listener, answers posted to the main looper, error 40001 for an empty placement id.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the stand-in's ads for one placement. Every answer to the listener is posted to the main
 * looper, so it comes after the call that asked for it has returned.
 *
 * @param <L> the ad's listener
 */
public abstract class PlacementAd<L> {

    /** Error code for "no ad" (empty placement id). */
    private static final int ERROR_NO_AD = 40001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final String posId;
    protected final L listener;
    private int requests;

    protected PlacementAd(String posId, L listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Tells the listener that a load or a show failed (onNoAD or onError). */
    protected abstract void fail(AdError error);

    /** Runs {@code task} on the main looper. */
    protected final void post(Runnable task) {
        handler.post(task);
    }

    /** Posts fail() with this code and message. */
    protected final void postFail(final int code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                fail(new AdError(code, message));
            }
        });
    }

    /** True when the placement id is set; else posts fail(40001) and answers false. */
    protected final boolean checkPosId() {
        if (!TextUtils.isEmpty(posId)) {
            return true;
        }
        postFail(ERROR_NO_AD, "no ad: empty placement id");
        return false;
    }

    /**
     * The titles of the next request's {@code count} ads (fewer than one counts as one):
     * "GDT <kind> ad <request>.<i> for <placement id>".
     */
    protected final List<String> nextTitles(String kind, int count) {
        requests++;
        List<String> titles = new ArrayList<String>();
        int n = Math.max(1, count);
        for (int i = 1; i <= n; i++) {
            titles.add("GDT " + kind + " ad " + requests + "." + i + " for " + posId);
        }
        return titles;
    }
}
