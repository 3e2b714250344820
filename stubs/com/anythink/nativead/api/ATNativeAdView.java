// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATNativeAdView: the FrameLayout a native ad is rendered into.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The container of a rendered native ad: NativeAd.renderAdView puts the renderer's view here. */
public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context) {
        super(context);
    }
}
