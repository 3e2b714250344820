/*
 * Picks the render for an ad. A custom render set on the AdConfig is returned as given; otherwise
 * the render type selects a layout class, and unknown types fall back to ItemNativeRender. Type 2
 * is split further by the native ad BlockConfig, which can give the named block the yes/no layout.
 * Apart from the custom render, each call builds a new render.
 */
package com.to.adsdk.nativerender;

import app.config.BlockConfig;
import app.config.ConfigManager;

import com.to.adsdk.AdConfig;

public class NativeRenderFactory {

    public static AbstractNativeRender createRender(final AdConfig adConfig, String blockName) {
        if (adConfig == null) {
            return null;
        }
        if (adConfig.getCustomRender() != null) {
            return adConfig.getCustomRender();
        }
        int renderType = adConfig.getRenderType();
        AbstractNativeRender nativeRender;
        switch (renderType) {
            case 3:
                nativeRender = new Layout3NativeRender();
                break;
            case 4:
                nativeRender = new Layout4NativeRender();
                break;
            case 2:
                nativeRender = judgeLayout2NativeRender(blockName);
                break;
            case 6:
                nativeRender = new Layout6NativeRender();
                break;
            case 7:
                nativeRender = new Layout7NativeRender();
                break;
            case 8:
                nativeRender = new Layout8NativeRender();
                break;
            default:
                nativeRender = new ItemNativeRender(renderType);
                break;
        }
        return nativeRender;
    }

    private static AbstractNativeRender judgeLayout2NativeRender(String blockName) {
        BlockConfig nativeAdConfig = ConfigManager.getNativeAdConfig();
        // A missing config, or a block the config does not allow, gets Layout2NativeRender.
        if (nativeAdConfig != null
                && nativeAdConfig.isAllowed(blockName)) {
            return new YesNoNativeRender();
        }
        return new Layout2NativeRender();
    }
}
