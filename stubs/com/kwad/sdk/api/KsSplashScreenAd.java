// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// a loaded splash ad, shown through a support Fragment (KsSplashFragment).
package com.kwad.sdk.api;

import android.support.v4.app.Fragment;

import com.kwad.sdk.core.response.model.AdTemplate;

/** A splash ad, made by {@link KsLoadManager#loadSplashScreenAd}; it shows once. */
public class KsSplashScreenAd {

    /** The data this ad was built from. */
    private final AdTemplate adTemplate;
    private boolean shown;

    KsSplashScreenAd(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    /** True after the load, false once its fragment has been taken. */
    public boolean isAdEnable() {
        return !shown;
    }

    /**
     * The fragment that shows the ad; the listener hears from it once it is resumed. Taking a
     * second fragment of the same ad gives one that answers onAdShowError.
     */
    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        boolean showable = !shown;
        shown = true;
        String title = adTemplate.adInfoList.get(0).adBaseInfo.productName;
        return new KsSplashFragment(title, showable, listener);
    }

    /** What a splash ad tells while it is shown. */
    public interface SplashScreenAdInteractionListener {

        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }
}
