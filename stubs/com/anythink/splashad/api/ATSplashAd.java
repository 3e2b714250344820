// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATSplashAd: loads a splash for a placement and shows it (a title view) in the caller's container.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.standin.PlacementAd;

import java.util.Map;

/**
 * A splash ad; its listener is fixed by the constructor. loadAd() answers onAdLoaded (or
 * onNoAdError for an empty placement id) after it returns. show() adds the ad view to the
 * container and then raises onAdShow, (onAdClick), onAdDismiss(info, null). The ad view stays in
 * the container; the caller removes it.
 */
public class ATSplashAd extends PlacementAd {

    private final Context context;
    private final ATSplashAdListener listener;

    /** How long the caller lets a load take, in ms (0: no limit); the stand-in answers at once. */
    private final int fetchAdTimeout;

    /** The extras of the next load (expected width and height), as the caller gave them. */
    private Map<String, Object> localExtra;

    /** requestInfo: a default ad source to fall back on; not used by the stand-in (null). */
    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashAdListener listener,
            int fetchAdTimeout) {
        super(placementId);
        this.context = context;
        this.listener = listener;
        this.fetchAdTimeout = fetchAdTimeout;
    }

    /**
     * This stub keeps the map, but no load reads it; the real SDK passes these extras, such as the
     * expected splash size, to the load.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /** Requests a splash; the result reaches the listener after this returns. */
    public void loadAd() {
        fill.load(placementId, listener, ATSplashAdListener::onNoAdError, ATSplashAdListener::onAdLoaded);
    }

    /** Shows the loaded splash once in the container; does nothing when no ad is ready. */
    public void show(Activity activity, ViewGroup container) {
        if (!fill.isReady() || container == null) {
            return;
        }
        final String title = "AnyThink splash " + placementId;
        // The events come after this returns, so after the ad view is in the container.
        fill.show(listener, downloadListener, title, null, ATSplashAdListener::onAdShow,
                ATSplashAdListener::onAdClick, (l, info, leftEarly) -> l.onAdDismiss(info, null));

        FrameLayout adView = new FrameLayout(activity != null ? activity : context);
        TextView text = new TextView(adView.getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        adView.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
