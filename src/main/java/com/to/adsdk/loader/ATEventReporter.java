/*
 * A singleton that turns an AdConfig and TopOn's ATAdInfo into an AdResult for callers, or into
 * uploaded AdReports. buildEventBuilder starts from AdEventReporter's shared fields, adds the
 * network marker and, when info is given, the network details; each report method then builds and
 * sends in one step.
 */
package com.to.adsdk.loader;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdEventReporter;
import com.to.adsdk.AdManager;
import com.to.tosdk.AdReport;

import core.sdk.ad.AdResult;

/**
 * Results and reports of the TopOn network, which marks its reports with icon url "2" and, when
 * the ad's info is known, the network firm, its placement and the eCPM.
 */
public class ATEventReporter {

    private static final String NETWORK = "2";

    private ATEventReporter() {
    }

    public static ATEventReporter getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final ATEventReporter INSTANCE = new ATEventReporter();
    }

    /**
     * The info may be null.
     */
    public AdResult createAdResult(AdConfig config, ATAdInfo info) {
        // Unlike the report, the result also keeps the whole info object and takes the eCPM
        // without a cast.
        AdResult.Builder builder = AdManager.resultBuilder(config).setIconUrl(NETWORK).setAdInfo(info);
        if (info != null) {
            builder.setAdUnitId(String.valueOf(info.getNetworkFirmId()))
                    .setSourceName(info.getNetworkPlacementId())
                    .setWidth(info.getEcpm());
        }
        return builder.build();
    }

    public AdReport.Builder buildEventBuilder(String eventId, String pos, AdConfig config, ATAdInfo info) {
        AdReport.Builder builder = AdEventReporter.eventBuilder(eventId, pos, config).setIconUrl(NETWORK);
        // With null info the report carries only the shared fields and the marker, which is always
        // the case for reportError.
        if (info != null) {
            builder.setAdUnitId(String.valueOf(info.getNetworkFirmId()));
            builder.setSourceName(info.getNetworkPlacementId());
            builder.setEcpmLevel(info.getEcpmLevel());
            // The cast drops the fraction: an eCPM of 12.75 is reported as width 12.
            builder.setWidth((int) info.getEcpm());
        }
        return builder;
    }

    public void report(AdReport report) {
        AdEventReporter.report(report);
    }

    public void reportEvent(String eventId, String pos, AdConfig config, ATAdInfo info) {
        report(buildEventBuilder(eventId, pos, config, info).build());
    }

    public void reportLoaded(String pos, AdConfig config, long delayMillis, ATAdInfo info) {
        // The delay is stored as given; AdReport clamps it to 0..60000 ms only when it is read.
        report(buildEventBuilder("9000000039", pos, config, info).setDelayMillis(delayMillis).build());
    }

    public void reportError(String pos, AdConfig config, AdError error) {
        // The error's code text is carried in reportUrl.
        report(buildEventBuilder("9000000040", pos, config, null).setReportUrl(error.getCode()).build());
    }
}
