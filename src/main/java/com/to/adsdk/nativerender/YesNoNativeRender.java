/*
 * Type 2 render used when the native ad config allows the block. It relabels the install button
 * with the config's name and shows a "no" button, labelled with the config's url, whose click
 * forwards to the dislike view. During the countdown the no button shows the seconds left with its
 * click removed, and the end of the countdown restores its label and click. Opting out of config
 * gating keeps its container shown whenever present.
 */
package com.to.adsdk.nativerender;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.config.BlockConfig;
import app.config.ConfigManager;

import com.to.adsdk.nativeinfo.NativeAdInfo;
import com.to.tosdk.R;

public class YesNoNativeRender extends NormalNativeRender {

    private TextView noButton;

    public YesNoNativeRender() {
        super(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_2_yes_no;
    }

    @Override
    public void bindAdView(Context context, View rootView, NativeAdInfo nativeAdInfo) {
        super.bindAdView(context, rootView, nativeAdInfo);
        noButton = rootView.findViewById(R.id.btn_no);
        BlockConfig nativeAdConfig = ConfigManager.getNativeAdConfig();
        if (nativeAdConfig != null) {
            // An empty name keeps the CTA text that the standard binding took from the ad.
            if (!TextUtils.isEmpty(nativeAdConfig.name)) {
                installButton.setText(nativeAdConfig.name);
            }
            // Without a config this is skipped and the no button stays as the layout defines it.
            refreshNoButton();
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

    @Override
    protected void onCountdownTick(int secondsLeft) {
        // Clearing the listener on every tick keeps the button inert until refreshNoButton runs at
        // the end.
        noButton.setOnClickListener(null);
        noButton.setText(String.valueOf(secondsLeft));
    }

    @Override
    protected void onCountdownFinished() {
        refreshNoButton();
    }

    private void refreshNoButton() {
        BlockConfig nativeAdConfig = ConfigManager.getNativeAdConfig();
        // An empty url hides the button with GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(nativeAdConfig.url)) {
            noButton.setVisibility(View.VISIBLE);
            noButton.setText(nativeAdConfig.url);
            // The "no" button acts like the dislike button
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dislikeView != null) {
                        dislikeView.performClick();
                    }
                }
            });
        } else {
            noButton.setVisibility(View.GONE);
        }
    }
}
