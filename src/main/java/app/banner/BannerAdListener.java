/*
 * Base class for banner ad callbacks; subclasses override the hooks they need. The load error,
 * close, click, show and reward hooks do nothing by default.
 */
package app.banner;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

public class BannerAdListener {
    public void onLoadError(AdError2 error, AdResult controlResult) {
    }

    public void onLoaded(BannerAdController controller, AdResult adResult, boolean fromCache) {
        throw null;
    }

    public void onClosed(AdResult controlResult) {
    }

    public void onClicked(AdResult controlResult) {
    }

    public void onShown(AdResult controlResult) {
    }

    public void onRefreshed(AdResult controlResult) {
        throw null;
    }

    public void onRewarded(AdResult controlResult) {
    }

    public void onShowError(AdError2 error, AdResult controlResult) {
        throw null;
    }
}
