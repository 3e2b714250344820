/*
 * Render for type 4 using layout 4. Once the media view is attached, or the fallback picture has
 * loaded, it asks the NativeDecorateLayout with id lay_decorate, if present, to decorate.
 */
package com.to.adsdk.nativerender;

import android.view.View;

import com.to.adsdk.NativeDecorateLayout;
import com.to.tosdk.R;

public class Layout4NativeRender extends NormalNativeRender {

    public Layout4NativeRender() {
        super(4);
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_4;
    }

    @Override
    protected void onMediaReady(View rootView) {
        NativeDecorateLayout decorateLayout = rootView.findViewById(R.id.lay_decorate);
        if (decorateLayout != null) {
            decorateLayout.decorate();
        }
    }
}
