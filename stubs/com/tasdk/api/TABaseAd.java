// Stand-in for the TA ad SDK, written for this project (not the real SDK): what every TA ad shares:
// a load for a placement answered on the main looper, readiness until shown once, and show-time
// callbacks posted to the main looper.
package com.tasdk.api;

import android.os.Handler;
import android.os.Looper;

import standin.Viewer;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the TA ads. loadAd() answers the load listener after it has returned: with
 * {@link TAAdError#NO_AD} for an empty placement id, else with a {@link TAAdInfo} of the stand-in
 * firm and the format's eCPM. The ad is ready from then until it is shown once.
 *
 * @param <L> the format's event listener
 */
public abstract class TABaseAd<L> {

    /** The show-time callbacks of one format, raised on the main looper. */
    protected interface ShowEvents<L> {
        void raise(L listener, TAAdInfo info, boolean clicks);
    }

    private final String placementId;
    private final TAAdLoadListener loadListener;
    private final double ecpm;
    private final Map<String, Object> extra = new HashMap<>();
    private L eventListener;
    private TAAdInfo adInfo;
    private boolean loaded;
    private boolean shown;

    protected TABaseAd(String placementId, TAAdLoadListener loadListener, double ecpm) {
        this.placementId = placementId;
        this.loadListener = loadListener;
        this.ecpm = ecpm;
    }

    /** Loads an ad; the answer is posted to the main looper. */
    public void loadAd() {
        loaded = false;
        shown = false;
        adInfo = null;
        onLoadStart();
        post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (loadListener != null) {
                    loadListener.onAdLoadFail(new TAAdError(TAAdError.NO_AD, "no ad: empty placement id"));
                }
                return;
            }
            adInfo = new TAAdInfo(TAAdInfo.STAND_IN_FIRM_ID, placementId, ecpm);
            onFilled();
            loaded = true;
            if (loadListener != null) {
                loadListener.onAdLoadSuccess(adInfo);
            }
        });
    }

    /** True after a successful load, until the ad is shown (a native ad: its view registered). */
    public boolean isAdReady() {
        return loaded && !shown;
    }

    public void setAdEventListener(L listener) {
        this.eventListener = listener;
    }

    /** Called as loadAd() starts, to clear what the last load made. */
    protected void onLoadStart() {
    }

    /** Called on the main looper once the ad info is made, before the ad turns ready. */
    protected void onFilled() {
    }

    /** Marks the ad shown; false, and nothing done, when it is not ready. */
    protected final boolean markShown() {
        if (!isAdReady()) {
            return false;
        }
        shown = true;
        return true;
    }

    /**
     * Posts the show-time callbacks to the main looper, with the listener, ad info and viewer's
     * click taken now; nothing is raised when there is no listener.
     */
    protected final void postEvents(ShowEvents<L> events) {
        final L listener = eventListener;
        final TAAdInfo info = adInfo;
        final boolean clicks = Viewer.clicks;
        post(() -> {
            if (listener == null) {
                return;
            }
            events.raise(listener, info, clicks);
        });
    }

    /** Keeps the request's extras, in place of those kept before. */
    protected final void keepExtra(Map<String, Object> extra) {
        this.extra.clear();
        if (extra != null) {
            this.extra.putAll(extra);
        }
    }

    /** "<width>x<height>" from the extras size_width and size_height, or null without both. */
    protected final String requestedSize() {
        Object width = extra.get("size_width");
        Object height = extra.get("size_height");
        return width != null && height != null ? width + "x" + height : null;
    }

    protected final String getPlacementId() {
        return placementId;
    }

    protected final L getEventListener() {
        return eventListener;
    }

    protected final TAAdInfo getAdInfo() {
        return adInfo;
    }

    protected final boolean isLoaded() {
        return loaded;
    }

    protected final boolean isShown() {
        return shown;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
