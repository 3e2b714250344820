// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATRewardVideoAd: loads a rewarded video for a placement and plays it to a simulated viewer.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.standin.PlacementAd;

import java.util.Map;

/**
 * A rewarded video. load() answers onRewardedVideoAdLoaded (or onRewardedVideoAdFailed for an
 * empty placement id) after it returns, to the listener set at load time. show() plays the video
 * to the listener set at show time: PlayStart, (PlayClicked), PlayEnd, onReward, Closed; when
 * standin.Viewer.leavesEarly the viewer skips it: PlayStart, (PlayClicked), Closed.
 */
public class ATRewardVideoAd extends PlacementAd {

    private ATRewardVideoListener listener;

    /** The extras of the next load (user id, custom data), as the caller gave them. */
    private Map<String, Object> localExtra;

    /**
     * This stub drops the context, while the real SDK's ad keeps it for its loads.
     */
    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    /** Keeps the map for the loads that follow. */
    public void setLocalExtra(Map<String, Object> localExtra) {
        // This stub keeps the map, but no load ever reads it; the real SDK sends these extras with
        // the request, for example the user id for a server-side reward.
        this.localExtra = localExtra;
    }

    /** null detaches the listener: later events then reach no one. */
    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; the result goes, after this returns, to the listener set now. */
    public void load() {
        fill.load(placementId, listener, ATRewardVideoListener::onRewardedVideoAdFailed,
                ATRewardVideoListener::onRewardedVideoAdLoaded);
    }

    /** Plays the loaded video once; one that is not ready gets onRewardedVideoAdPlayFailed. */
    public void show(Activity activity) {
        fill.show(listener, downloadListener, "AnyThink reward video " + placementId,
                (l, e) -> l.onRewardedVideoAdPlayFailed(e, null),
                ATRewardVideoListener::onRewardedVideoAdPlayStart,
                ATRewardVideoListener::onRewardedVideoAdPlayClicked,
                (l, info, leftEarly) -> {
                    if (!leftEarly) {
                        l.onRewardedVideoAdPlayEnd(info);
                        l.onReward(info);
                    }
                    l.onRewardedVideoAdClosed(info);
                });
    }
}
