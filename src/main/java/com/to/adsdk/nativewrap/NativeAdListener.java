/*
 * Callbacks that a wrapper's render uses to report the rendered view, clicks, closes and errors;
 * only onRendered is optional.
 */
package com.to.adsdk.nativewrap;

import android.view.View;

import core.sdk.ad.AdError2;

public abstract class NativeAdListener {

    public void onRendered(View container, int position){

    }

    public abstract void onClicked(View container);

    public abstract void onClose();

    public abstract void onError(AdError2 error);
}
