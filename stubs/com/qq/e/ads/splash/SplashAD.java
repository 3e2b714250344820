// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// A splash ad: fetchAdOnly loads it (posted); showAd puts its view into the container and plays its events.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.ShowOnceAd;
import com.qq.e.comm.util.AdError;

import standin.Viewer;

/**
 * A splash ad for one placement. fetchAdOnly answers onADLoaded(expire time) on the main looper,
 * or onNoAD for an empty placement id. showAd adds the ad's view (title and a skip label) to the
 * container at once, then posts onADPresent, onADExposure, (onADClicked), the countdown ticks
 * (3000, 2000, 1000 ms left; only the first when the viewer leaves early) and onADDismissed.
 * The view stays in the container; the app removes it.
 */
public class SplashAD extends ShowOnceAd<SplashADListener> {

    /** How long the splash shows. */
    private static final long SHOW_MS = 3000L;

    private final Activity activity;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        super(posId, listener);
        this.activity = activity;
    }

    /** Loads the ad without showing it. */
    public void fetchAdOnly() {
        postLoad();
    }

    /** Shows the loaded ad in {@code container}; a second show (or none loaded) answers onNoAD. */
    public void showAd(ViewGroup container) {
        if (postShow() && container != null) {
            container.addView(buildView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void fail(AdError error) {
        listener.onNoAD(error);
    }

    @Override
    protected void onLoaded(long expireAt) {
        listener.onADLoaded(expireAt);
    }

    @Override
    protected void onShown() {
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
