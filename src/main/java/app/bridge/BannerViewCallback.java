/*
 * Receives an ad view once it is ready, together with its result and its splash wrap.
 */
package app.bridge;

import android.view.View;

import core.sdk.ad.AdResult;

import com.to.adsdk.splash.SplashAdWrap;

public interface BannerViewCallback {
    void onViewReady(View view, AdResult adResult, SplashAdWrap<?> splashAdWrap);
}
