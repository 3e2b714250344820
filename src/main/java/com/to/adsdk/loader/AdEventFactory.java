/*
 * Builds a bare AdResult for an ad that comes from no network, from just its ad type and slot id;
 * every other field is left unset.
 */
package com.to.adsdk.loader;

import core.sdk.ad.AdResult;

/**
 * Results of ads that are served locally, with no network.
 */
public class AdEventFactory {

    /**
     * The result of a skipped ad, carried as the reports carry them: ad type in appId, slot id in
     * subtitle.
     */
    public static AdResult createAdResult(String adType, String slotId) {
        return new AdResult.Builder().setAppId(adType).setSubtitle(slotId).build();
    }
}
