// Stand-in for the TA ad SDK, written for this project (not the real SDK): loads a banner for a
// placement (answered on the main looper), builds its view with a close control, and reports show,
// click and close.
package com.tasdk.api.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.TABaseAd;

/**
 * A TA banner ad. loadAd() answers the load listener after it has returned and builds the banner
 * view, which {@link #getBannerView()} hands to the app to place. show() reports the impression
 * (and a click when the viewer clicks); a click on the banner reports a click, and its close
 * control (the child tagged {@link #CLOSE_TAG}) reports the close. The ad is ready until shown.
 */
public class TABannerAd extends TABaseAd<TABannerAdEventListener> {

    /** Tag of the banner's close control, for view.findViewWithTag. */
    public static final String CLOSE_TAG = "close";

    /** eCPM the stand-in gives every banner. */
    private static final double ECPM = 2.0;

    private final Context context;
    private FrameLayout bannerView;
    private boolean closed;

    public TABannerAd(Context context, String placementId, TAAdLoadListener loadListener) {
        super(placementId, loadListener, ECPM);
        this.context = context;
    }

    @Override
    protected void onLoadStart() {
        closed = false;
        bannerView = null;
    }

    /** The banner view is built on the main looper, as the load succeeds. */
    @Override
    protected void onFilled() {
        bannerView = buildView();
    }

    /** The banner's view once loaded (null before), for the app to put on screen. */
    public View getBannerView() {
        return bannerView;
    }

    /**
     * Shows the banner once: posts onAdShow, then onAdClick when the viewer clicks. The view itself
     * is placed by the app (see getBannerView). Does nothing when the ad is not ready.
     */
    public void show(Activity activity) {
        if (!markShown()) {
            return;
        }
        postEvents((listener, info, clicks) -> {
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
        title.setText("TA banner ad for " + getPlacementId());
        title.setGravity(Gravity.CENTER);
        frame.addView(title, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.setOnClickListener(v -> {
            if (isShown() && !closed && getEventListener() != null) {
                getEventListener().onAdClick(getAdInfo());
            }
        });

        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTag(CLOSE_TAG);
        close.setContentDescription("close");
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(v -> {
            if (isShown() && !closed) {
                closed = true;
                if (getEventListener() != null) {
                    getEventListener().onAdClose(getAdInfo());
                }
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        return frame;
    }
}
