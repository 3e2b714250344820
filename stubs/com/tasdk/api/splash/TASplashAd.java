// Stand-in for the TA ad SDK, written for this project (not the real SDK): loads a splash ad for a
// placement (answered on the main looper), puts its view into the app's container when shown, and
// reports show, click and close.
package com.tasdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.TABaseAd;

import java.util.Map;

/**
 * A TA splash ad. loadAd() answers the load listener after it has returned; the ad is ready until
 * it is shown once. show() adds the splash view to the container and posts onAdShow, onAdClick
 * (when the viewer clicks) and onAdClose; removing the view is left to the app.
 */
public class TASplashAd extends TABaseAd<TASplashAdEventListener> {

    /** eCPM the stand-in gives every splash ad. */
    private static final double ECPM = 8.0;

    private final Activity activity;

    public TASplashAd(Activity activity, String placementId, TAAdLoadListener loadListener) {
        super(placementId, loadListener, ECPM);
        this.activity = activity;
    }

    /** Keeps the request's extras (e.g. size_width, size_height in px). */
    public void setExtra(Map<String, Object> extra) {
        keepExtra(extra);
    }

    /**
     * Shows the splash once: adds its view (the ad's title, filling the container) to container
     * when there is one, then posts onAdShow, onAdClick (when the viewer clicks) and onAdClose.
     * Does nothing when the ad is not ready.
     */
    public void show(Activity showActivity, ViewGroup container) {
        if (!markShown()) {
            return;
        }
        if (container != null) {
            FrameLayout view = new FrameLayout(showActivity != null ? showActivity : activity);
            view.setBackgroundColor(Color.WHITE);
            TextView title = new TextView(view.getContext());
            title.setText(titleText());
            title.setGravity(Gravity.CENTER);
            view.addView(title, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        postEvents((listener, info, clicks) -> {
            listener.onAdShow(info);
            if (clicks) {
                listener.onAdClick(info);
            }
            listener.onAdClose(info);
        });
    }

    /** "TA splash ad for <placement>", plus the requested size when the extras give one. */
    private String titleText() {
        String text = "TA splash ad for " + getPlacementId();
        String size = requestedSize();
        if (size != null) {
            text += " (" + size + ")";
        }
        return text;
    }
}
