// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// The self-rendered ad type that the feed ad extends and its interaction callbacks name.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A self-rendered ad; see TTFeedAd. */
public class TTNativeAd {

    TTNativeAd() {
    }

    /** What happens to the views registered for this ad. */
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /** 4 (download) when Viewer.downloadFile is set, else 3 (landing page). */
    public int getInteractionType() {
        // The real SDK takes this from the loaded ad's data; in this stub every ad gets the same
        // type from TTAdNative.
        return TTAdNative.interactionType();
    }
}
