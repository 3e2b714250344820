/*
 * Default render for unlisted render types: the item layout with NormalNativeRender's standard
 * binding.
 */
package com.to.adsdk.nativerender;

import com.to.tosdk.R;

public class ItemNativeRender extends NormalNativeRender {

    public ItemNativeRender(int renderId) {
        super(renderId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_at_native_ad_item;
    }

}
