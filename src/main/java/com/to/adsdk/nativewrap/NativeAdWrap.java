package com.to.adsdk.nativewrap;

import android.content.Context;

import com.to.adsdk.AdConfig;
import com.to.adsdk.f.base.BaseAdWrap;

public abstract class NativeAdWrap extends BaseAdWrap {

    private boolean renderPending;
    protected int adPosition;

    public NativeAdWrap(AdConfig config) {
        super(config);
    }

    public abstract void render(Context context, NativeAdListener listener);

    public void setRenderPending(boolean renderPending) {
        this.renderPending = renderPending;
    }

    public boolean isRenderPending() {
        return renderPending;
    }
}
