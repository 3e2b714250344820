/*
 * Fixes the order every render follows: bind the ad's data into the inflated root view, set the
 * container view's visibility, then run the onRendered hook. Visibility comes from the shared
 * native ad BlockConfig: by default a render shows its container only when closeEnabled is set,
 * while subclasses returning false from isConfigGated show it whenever it exists.
 */
package com.to.adsdk.nativerender;

import android.content.Context;
import android.view.View;

import app.config.BlockConfig;
import app.config.ConfigManager;

import com.to.adsdk.nativeinfo.NativeAdInfo;

public abstract class AbstractNativeRender implements NativeRender {
    /**
     * renderId is accepted but not stored.
     */
    public AbstractNativeRender(int renderId) {
    }

    public void render(Context context, View rootView, NativeAdInfo nativeAdInfo) {
        bindAdView(context, rootView, nativeAdInfo);
        // This has to run after bindAdView, because NormalNativeRender finds the container view
        // during binding and it is null before that.
        updateViewVisibility();
        onRendered(context, rootView, nativeAdInfo);
    }

    public void onRendered(Context context, View rootView, NativeAdInfo nativeAdInfo) {
    }

    public void updateViewVisibility() {
        View view = getContainerView();
        if (view != null) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            view.setVisibility(isViewVisible() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isViewVisible() {
        if (getContainerView() != null) {
            BlockConfig blockConfig = ConfigManager.getNativeAdConfig();
            boolean closeBtnVisible = false;
            // A missing config counts as closeEnabled being false.
            if (blockConfig != null) {
                closeBtnVisible = blockConfig.closeEnabled;
            }
            // Gated renders show the view only when the config enables closing
            if (isConfigGated()) {
                return closeBtnVisible;
            }
            return true;
        }
        return false;
    }

    protected boolean isConfigGated() {
        return true;
    }
}
