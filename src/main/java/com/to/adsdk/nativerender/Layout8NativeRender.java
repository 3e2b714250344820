/*
 * Render for type 8: after the standard binding it tints the top background from AdConfig when the
 * colour is non-zero. It opts out of config gating, so its container shows whenever present, and
 * unlike Layout2NativeRender it starts no countdown.
 */
package com.to.adsdk.nativerender;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.to.adsdk.AdConfig;
import com.to.adsdk.nativeinfo.NativeAdInfo;
import com.to.tosdk.R;

public class Layout8NativeRender extends NormalNativeRender {

    public Layout8NativeRender() {
        super(8);
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_8;
    }

    @Override
    public void bindAdView(Context context, View rootView, NativeAdInfo nativeAdInfo) {
        super.bindAdView(context, rootView, nativeAdInfo);
        AdConfig adConfig = nativeAdInfo.getAdConfig();
        // A missing AdConfig stops after the standard binding and leaves the top layout untouched.
        if (adConfig == null) {
            return;
        }
        int bgColor = adConfig.getTopBgColor();
        if (bgColor != 0) {
            ViewGroup topBgLayout = rootView.findViewById(R.id.top_bg_lay);
            topBgLayout.setBackgroundColor(bgColor);
        }
    }

    @Override
    protected boolean isConfigGated() {
        return false;
    }
}
