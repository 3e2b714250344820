/*
 * Contract a render meets: a layout id, binding ad data into the inflated view, and the views it
 * exposes after binding.
 */
package com.to.adsdk.nativerender;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.to.adsdk.nativeinfo.NativeAdInfo;

import java.util.List;

public interface NativeRender {

    void bindAdView(Context context, View rootView, NativeAdInfo nativeAdInfo);

    TextView getInstallButton();

    List<View> getClickableViews();

    int getLayoutId();

    View getContainerView();
}
