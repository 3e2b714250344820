// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATNativeAdRenderer: the app's renderer that builds and fills a native ad's view.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

/** Builds the view of a native ad (createView) and fills it with the ad's material (renderAdView). */
public interface ATNativeAdRenderer<T> {

    /** networkFirmId is the firm that filled the ad (ATAdInfo.getNetworkFirmId()). */
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, T ad);
}
