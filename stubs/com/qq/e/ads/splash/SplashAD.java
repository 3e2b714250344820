// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// A splash ad: fetchAdOnly loads it (posted); showAd puts its view into the container and plays its events.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import standin.Viewer;

/**
 * A splash ad for one placement. fetchAdOnly answers onADLoaded(expire time) on the main looper,
 * or onNoAD for an empty placement id. showAd adds the ad's view (title and a skip label) to the
 * container at once, then posts onADPresent, onADExposure, (onADClicked), the countdown ticks
 * (3000, 2000, 1000 ms left; only the first when the viewer leaves early) and onADDismissed.
 * The view stays in the container; the app removes it.
 */
public class SplashAD {

    /** Error code for "no ad" (empty placement id). */
    private static final int ERROR_NO_AD = 40001;
    /** Error code for showing an ad that is not loaded, already shown or expired. */
    private static final int ERROR_NOT_READY = 40003;
    /** How long a loaded ad stays showable. */
    private static final long EXPIRE_MS = 30 * 60 * 1000L;
    /** How long the splash shows. */
    private static final long SHOW_MS = 3000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireAt;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Loads the ad without showing it. */
    public void fetchAdOnly() {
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
                expireAt = SystemClock.elapsedRealtime() + EXPIRE_MS;
                listener.onADLoaded(expireAt);
            }
        });
    }

    /** Shows the loaded ad in {@code container}; a second show (or none loaded) answers onNoAD. */
    public void showAd(ViewGroup container) {
        final boolean ready = loaded && !shown && SystemClock.elapsedRealtime() < expireAt;
        if (ready) {
            shown = true;
            if (container != null) {
                container.addView(buildView(), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onNoAD(new AdError(ERROR_NOT_READY, "ad not ready: not loaded, shown or expired"));
                    return;
                }
                listener.onADPresent();
                listener.onADExposure();
                if (Viewer.clicks) {
                    listener.onADClicked();
                }
                for (long left = SHOW_MS; left > 0; left -= 1000L) {
                    listener.onADTick(left);
                    if (Viewer.leavesEarly) {
                        break;
                    }
                }
                listener.onADDismissed();
            }
        });
    }

    private FrameLayout buildView() {
        FrameLayout root = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText("GDT splash ad for " + posId);
        root.addView(title, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView skip = new TextView(activity);
        skip.setText("Skip");
        root.addView(skip, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        return root;
    }
}
