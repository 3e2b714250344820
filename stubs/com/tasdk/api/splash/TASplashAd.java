// Stand-in for the TA ad SDK, written for this project (not the real SDK): loads a splash ad for a
// placement (answered on the main looper), puts its view into the app's container when shown, and
// reports show, click and close.
package com.tasdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;

import standin.Viewer;

import java.util.HashMap;
import java.util.Map;

/**
 * A TA splash ad. loadAd() answers the load listener after it has returned; the ad is ready until
 * it is shown once. show() adds the splash view to the container and posts onAdShow, onAdClick
 * (when the viewer clicks) and onAdClose; removing the view is left to the app.
 */
public class TASplashAd {

    /** eCPM the stand-in gives every splash ad. */
    private static final double ECPM = 8.0;

    private final Activity activity;
    private final String placementId;
    private final TAAdLoadListener loadListener;
    private final Map<String, Object> extra = new HashMap<>();
    private TASplashAdEventListener eventListener;
    private TAAdInfo adInfo;
    private boolean loaded;
    private boolean shown;

    public TASplashAd(Activity activity, String placementId, TAAdLoadListener loadListener) {
        this.activity = activity;
        this.placementId = placementId;
        this.loadListener = loadListener;
    }

    /** Keeps the request's extras (e.g. size_width, size_height in px). */
    public void setExtra(Map<String, Object> extra) {
        this.extra.clear();
        if (extra != null) {
            this.extra.putAll(extra);
        }
    }

    /** Loads an ad; the answer is posted to the main looper. */
    public void loadAd() {
        loaded = false;
        shown = false;
        adInfo = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (loadListener != null) {
                    loadListener.onAdLoadFail(new TAAdError(TAAdError.NO_AD, "no ad: empty placement id"));
                }
                return;
            }
            adInfo = new TAAdInfo(TAAdInfo.STAND_IN_FIRM_ID, placementId, ECPM);
            loaded = true;
            if (loadListener != null) {
                loadListener.onAdLoadSuccess(adInfo);
            }
        });
    }

    /** True after a successful load, until the ad is shown. */
    public boolean isAdReady() {
        return loaded && !shown;
    }

    public void setAdEventListener(TASplashAdEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Shows the splash once: adds its view (the ad's title, filling the container) to container
     * when there is one, then posts onAdShow, onAdClick (when the viewer clicks) and onAdClose.
     * Does nothing when the ad is not ready.
     */
    public void show(Activity showActivity, ViewGroup container) {
        if (!isAdReady()) {
            return;
        }
        shown = true;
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
        final TASplashAdEventListener listener = eventListener;
        final TAAdInfo info = adInfo;
        final boolean clicks = Viewer.clicks;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow(info);
            if (clicks) {
                listener.onAdClick(info);
            }
            listener.onAdClose(info);
        });
    }

    /** "TA splash ad for <placement>", plus the requested size when the extras give one. */
    private String titleText() {
        String text = "TA splash ad for " + placementId;
        Object width = extra.get("size_width");
        Object height = extra.get("size_height");
        if (width != null && height != null) {
            text += " (" + width + "x" + height + ")";
        }
        return text;
    }
}
