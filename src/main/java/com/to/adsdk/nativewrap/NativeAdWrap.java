/*
 * Base for every native ad wrapper. Subclasses implement render to deliver a view through a
 * NativeAdListener, and they share the no-button template flag and the adPosition passed to
 * onRendered.
 */
package com.to.adsdk.nativewrap;

import android.content.Context;

import com.to.adsdk.AdConfig;
import com.to.adsdk.f.base.BaseAdWrap;

public abstract class NativeAdWrap extends BaseAdWrap {

    private boolean noButtonShown;
    protected int adPosition;

    public NativeAdWrap(AdConfig config) {
        super(config);
    }

    public abstract void render(Context context, NativeAdListener listener);

    public void setNoButtonShown(boolean noButtonShown) {
        this.noButtonShown = noButtonShown;
    }

    public boolean isNoButtonShown() {
        return noButtonShown;
    }
}
