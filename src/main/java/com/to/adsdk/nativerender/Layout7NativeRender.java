/*
 * Render for type 7: layout 7 with the standard binding and config-gated container visibility.
 */
package com.to.adsdk.nativerender;

import com.to.tosdk.R;

public class Layout7NativeRender extends NormalNativeRender {


    public Layout7NativeRender() {
        super(7);
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_7;
    }

}
