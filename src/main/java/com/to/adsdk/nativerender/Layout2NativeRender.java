/*
 * Render for type 2 when the block is not allowed the yes/no layout. After the standard binding it
 * tints the top background from AdConfig, and once rendered it starts the config-controlled
 * countdown that hides the dislike view. Opting out of config gating keeps its container shown
 * whenever present.
 */
package com.to.adsdk.nativerender;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.to.adsdk.AdConfig;
import com.to.adsdk.nativeinfo.NativeAdInfo;
import com.to.tosdk.R;

public class Layout2NativeRender extends NormalNativeRender {


    public Layout2NativeRender() {
        super(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_2;
    }

    @Override
    public void bindAdView(Context context, View rootView, NativeAdInfo nativeAdInfo) {
        super.bindAdView(context, rootView, nativeAdInfo);
        AdConfig adConfig = nativeAdInfo.getAdConfig();
        if (adConfig == null) {
            return;
        }
        int bgColor = adConfig.getTopBgColor();
        // A colour of 0, which is fully transparent, is skipped, so the layout keeps its own
        // background.
        if (bgColor != 0) {
            ViewGroup topBgLayout = rootView.findViewById(R.id.top_bg_lay);
            topBgLayout.setBackgroundColor(bgColor);
        }
    }

    @Override
    public void onRendered(Context context, View rootView, NativeAdInfo nativeAdInfo) {
        super.onRendered(context, rootView, nativeAdInfo);
        TextView tvCountdown = rootView.findViewById(R.id.tv_countdown);
        startCountdown(tvCountdown);
    }

    @Override
    protected boolean isConfigGated() {
        return false;
    }
}
