// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// a native ad; the project only holds one, so it carries just its ad data.
package com.kwad.sdk.api;

import com.kwad.sdk.core.response.model.AdTemplate;

/** A native ad. The project calls none of its members and loads none. */
public class KsNativeAd {

    /** The data this ad was built from. */
    private final AdTemplate adTemplate;

    KsNativeAd(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }
}
