// Stand-in for the TA ad SDK, written for this project (not the real SDK): loads a banner for a
// placement (answered on the main looper), builds its view with a close control, and reports show,
// click and close.
package com.tasdk.api.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;

import standin.Viewer;

/**
 * A TA banner ad. loadAd() answers the load listener after it has returned and builds the banner
 * view, which {@link #getBannerView()} hands to the app to place. show() reports the impression
 * (and a click when the viewer clicks); a click on the banner reports a click, and its close
 * control (the child tagged {@link #CLOSE_TAG}) reports the close. The ad is ready until shown.
 */
public class TABannerAd {

    /** Tag of the banner's close control, for view.findViewWithTag. */
    public static final String CLOSE_TAG = "close";

    /** eCPM the stand-in gives every banner. */
    private static final double ECPM = 2.0;

    private final Context context;
    private final String placementId;
    private final TAAdLoadListener loadListener;
    private TABannerAdEventListener eventListener;
    private TAAdInfo adInfo;
    private FrameLayout bannerView;
    private boolean loaded;
    private boolean shown;
    private boolean closed;

    public TABannerAd(Context context, String placementId, TAAdLoadListener loadListener) {
        this.context = context;
        this.placementId = placementId;
        this.loadListener = loadListener;
    }

    /** Loads an ad; the answer is posted to the main looper, where the banner view is built. */
    public void loadAd() {
        loaded = false;
        shown = false;
        closed = false;
        adInfo = null;
        bannerView = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (loadListener != null) {
                    loadListener.onAdLoadFail(new TAAdError(TAAdError.NO_AD, "no ad: empty placement id"));
                }
                return;
            }
            adInfo = new TAAdInfo(TAAdInfo.STAND_IN_FIRM_ID, placementId, ECPM);
            bannerView = buildView();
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

    /** The banner's view once loaded (null before), for the app to put on screen. */
    public View getBannerView() {
        return bannerView;
    }

    public void setAdEventListener(TABannerAdEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Shows the banner once: posts onAdShow, then onAdClick when the viewer clicks. The view itself
     * is placed by the app (see getBannerView). Does nothing when the ad is not ready.
     */
    public void show(Activity activity) {
        if (!isAdReady()) {
            return;
        }
        shown = true;
        final TABannerAdEventListener listener = eventListener;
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
        });
    }

    /** A strip with the ad's title, clickable, and a close control at its end. */
    private FrameLayout buildView() {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.LTGRAY);
        TextView title = new TextView(context);
        title.setText("TA banner ad for " + placementId);
        title.setGravity(Gravity.CENTER);
        frame.addView(title, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.setOnClickListener(v -> {
            if (shown && !closed && eventListener != null) {
                eventListener.onAdClick(adInfo);
            }
        });

        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTag(CLOSE_TAG);
        close.setContentDescription("close");
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(v -> {
            if (shown && !closed) {
                closed = true;
                if (eventListener != null) {
                    eventListener.onAdClose(adInfo);
                }
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        return frame;
    }
}
