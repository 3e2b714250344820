// Stand-in for the TA ad SDK, written for this project (not the real SDK): loads a native ad for a
// placement (answered on the main looper) and hands its texts and picture urls to the app, which
// draws it and registers its view to report show and clicks.
package com.tasdk.api.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tasdk.api.TAAdError;
import com.tasdk.api.TAAdInfo;
import com.tasdk.api.TAAdLoadListener;

import standin.Viewer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A TA native (self-rendered) ad. loadAd() answers the load listener after it has returned; then
 * the getters give what the app draws. registerView() marks the ad shown (it is ready until then),
 * posts onAdShow (and onAdClick when the viewer clicks), and makes the click views report clicks.
 */
public class TANativeAd {

    /** eCPM the stand-in gives every native ad. */
    private static final double ECPM = 4.0;

    private final String placementId;
    private final TAAdLoadListener loadListener;
    private final Map<String, Object> extra = new HashMap<>();
    private TANativeAdEventListener eventListener;
    private TAAdInfo adInfo;
    private String title;
    private String description;
    private boolean loaded;
    private boolean shown;

    public TANativeAd(Context context, String placementId, TAAdLoadListener loadListener) {
        this.placementId = placementId;
        this.loadListener = loadListener;
    }

    /** Keeps the request's extras (size_width, size_height, use_dislike). */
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
        title = null;
        description = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (loadListener != null) {
                    loadListener.onAdLoadFail(new TAAdError(TAAdError.NO_AD, "no ad: empty placement id"));
                }
                return;
            }
            adInfo = new TAAdInfo(TAAdInfo.STAND_IN_FIRM_ID, placementId, ECPM);
            title = "TA native ad for " + placementId;
            description = "Sponsored by TA";
            Object width = extra.get("size_width");
            Object height = extra.get("size_height");
            if (width != null && height != null) {
                description += ", made for " + width + "x" + height;
            }
            loaded = true;
            if (loadListener != null) {
                loadListener.onAdLoadSuccess(adInfo);
            }
        });
    }

    /** True after a successful load, until the ad's view is registered. */
    public boolean isAdReady() {
        return loaded && !shown;
    }

    /** The ad's title (null before it has loaded). */
    public String getTitle() {
        return title;
    }

    /** The ad's description (null before it has loaded). */
    public String getDescription() {
        return description;
    }

    /** Text of the call-to-action button (null before it has loaded). */
    public String getCtaText() {
        return loaded ? "Learn more" : null;
    }

    /** Url of the ad's icon: the viewer's picture url (null when unset or not loaded). */
    public String getIconUrl() {
        return loaded ? Viewer.imageUrl : null;
    }

    /** Url of the ad's main picture: the viewer's picture url (null when unset or not loaded). */
    public String getMainImageUrl() {
        return loaded ? Viewer.imageUrl : null;
    }

    public void setAdEventListener(TANativeAdEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Registers the view the app drew for this ad, once: clicks on clickViews (or on adView when
     * clickViews is null or empty) raise onAdClick; posts onAdShow, then onAdClick when the viewer
     * clicks. Does nothing when the ad is not ready.
     */
    public void registerView(View adView, List<View> clickViews) {
        if (!isAdReady()) {
            return;
        }
        shown = true;
        List<View> targets = clickViews;
        if (targets == null || targets.isEmpty()) {
            targets = adView != null ? Collections.singletonList(adView) : Collections.<View>emptyList();
        }
        for (View view : targets) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.onAdClick(adInfo);
                    }
                });
            }
        }
        final TANativeAdEventListener listener = eventListener;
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
}
