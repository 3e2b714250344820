/*
 * A singleton for the TA network, built like ATEventReporter. It makes AdResults from an AdConfig
 * plus TAAdInfo, and uploads event and load reports built on AdEventReporter's shared fields.
 */
package com.to.adsdk.loader;

import com.tasdk.api.TAAdInfo;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdEventReporter;
import com.to.adsdk.AdManager;
import com.to.tosdk.AdReport;

import core.sdk.ad.AdResult;

/**
 * Results and reports of the TA network, which marks its reports with icon url "5" and, when the
 * ad's info is known, the network firm, its placement and the eCPM.
 */
public class AdResultFactory {

    private static final String NETWORK = "5";

    private AdResultFactory() {
    }

    public static AdResultFactory getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final AdResultFactory INSTANCE = new AdResultFactory();
    }

    /**
     * The info may be null.
     */
    public AdResult createAdResult(AdConfig config, TAAdInfo info) {
        // Unlike the AT result, this one does not keep the info object.
        AdResult.Builder builder = AdManager.resultBuilder(config).setIconUrl(NETWORK);
        if (info != null) {
            builder.setAdUnitId(String.valueOf(info.getNetworkFirmId()))
                    .setSourceName(info.getNetworkPlacementId())
                    .setWidth(info.getEcpm());
        }
        return builder.build();
    }

    public void reportEvent(String eventId, String pos, AdConfig config, TAAdInfo info) {
        // TANativeAdWrap calls this with the ad's info for shows and clicks, and with null info
        // for a close, which leaves only the shared fields and the marker.
        AdEventReporter.report(eventBuilder(eventId, pos, config, info).build());
    }

    public void reportLoaded(String pos, AdConfig config, long delayMillis, TAAdInfo info) {
        AdEventReporter.report(eventBuilder("9000000039", pos, config, info).setDelayMillis(delayMillis).build());
    }

    /**
     * The report gets no eCPM level, and the eCPM is cast to an int, so 3.9 is sent as 3.
     */
    private AdReport.Builder eventBuilder(String eventId, String pos, AdConfig config, TAAdInfo info) {
        AdReport.Builder builder = AdEventReporter.eventBuilder(eventId, pos, config).setIconUrl(NETWORK);
        if (info != null) {
            builder.setAdUnitId(String.valueOf(info.getNetworkFirmId()));
            builder.setSourceName(info.getNetworkPlacementId());
            builder.setWidth((int) info.getEcpm());
        }
        return builder;
    }
}
