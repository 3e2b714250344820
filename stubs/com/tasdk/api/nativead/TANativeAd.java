// Stand-in for the TA ad SDK, written for this project (not the real SDK): loads a native ad for a
// placement (answered on the main looper) and hands its texts and picture urls to the app, which
// draws it and registers its view to report show and clicks.
package com.tasdk.api.nativead;

import android.content.Context;
import android.view.View;

import com.tasdk.api.TAAdLoadListener;
import com.tasdk.api.TABaseAd;

import standin.Viewer;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A TA native (self-rendered) ad. loadAd() answers the load listener after it has returned; then
 * the getters give what the app draws. registerView() marks the ad shown (it is ready until then),
 * posts onAdShow (and onAdClick when the viewer clicks), and makes the click views report clicks.
 */
public class TANativeAd extends TABaseAd<TANativeAdEventListener> {

    /** eCPM the stand-in gives every native ad. */
    private static final double ECPM = 4.0;

    private String title;
    private String description;

    public TANativeAd(Context context, String placementId, TAAdLoadListener loadListener) {
        super(placementId, loadListener, ECPM);
    }

    /** Keeps the request's extras (size_width, size_height, use_dislike). */
    public void setExtra(Map<String, Object> extra) {
        keepExtra(extra);
    }

    @Override
    protected void onLoadStart() {
        title = null;
        description = null;
    }

    /** The texts are made on the main looper, as the load succeeds. */
    @Override
    protected void onFilled() {
        title = "TA native ad for " + getPlacementId();
        description = "Sponsored by TA";
        String size = requestedSize();
        if (size != null) {
            description += ", made for " + size;
        }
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
        return isLoaded() ? "Learn more" : null;
    }

    /** Url of the ad's icon: the viewer's picture url (null when unset or not loaded). */
    public String getIconUrl() {
        return isLoaded() ? Viewer.imageUrl : null;
    }

    /** Url of the ad's main picture: the viewer's picture url (null when unset or not loaded). */
    public String getMainImageUrl() {
        return isLoaded() ? Viewer.imageUrl : null;
    }

    /**
     * Registers the view the app drew for this ad, once: clicks on clickViews (or on adView when
     * clickViews is null or empty) raise onAdClick; posts onAdShow, then onAdClick when the viewer
     * clicks. Does nothing when the ad is not ready.
     */
    public void registerView(View adView, List<View> clickViews) {
        if (!markShown()) {
            return;
        }
        List<View> targets = clickViews;
        if (targets == null || targets.isEmpty()) {
            targets = adView != null ? Collections.singletonList(adView) : Collections.<View>emptyList();
        }
        for (View view : targets) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (getEventListener() != null) {
                        getEventListener().onAdClick(getAdInfo());
                    }
                });
            }
        }
        postEvents((listener, info, clicks) -> {
            listener.onAdShow(info);
            if (clicks) {
                listener.onAdClick(info);
            }
        });
    }
}
