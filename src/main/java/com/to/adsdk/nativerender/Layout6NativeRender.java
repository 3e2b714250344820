/*
 * Render for type 6: layout 6 with the standard binding and config-gated container visibility.
 */
package com.to.adsdk.nativerender;

import com.to.tosdk.R;

public class Layout6NativeRender extends NormalNativeRender {


    public Layout6NativeRender() {
        super(6);
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_6;
    }

}
