/*
 * Process-wide singleton that hands a ready ad view, its result and its splash wrap to the single
 * registered BannerViewCallback.
 */
package app.bridge;

import android.view.View;

import core.sdk.ad.AdResult;

import com.to.adsdk.splash.SplashAdWrap;

public class BannerDispatcher {

    private BannerViewCallback listener;

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * creation happen only once across threads.
     */
    private static class InstanceHolder {
        private static final BannerDispatcher instance = new BannerDispatcher();
    }

    public static BannerDispatcher getInstance() {
        return BannerDispatcher.InstanceHolder.instance;
    }

    /**
     * Replaces any earlier callback; after a null is set, dispatch drops events.
     */
    public void setListener(BannerViewCallback listener) {
        this.listener = listener;
    }

    public void dispatch(View view, AdResult adResult, SplashAdWrap<?> splashAdWrap) {
        if (listener != null) {
            listener.onViewReady(view, adResult, splashAdWrap);
        }
    }

}
