/*
 * A singleton whose results and reports carry only the shared AdConfig fields plus the fixed ad
 * unit id; it takes in no ad info, so no network details are added.
 */
package com.to.adsdk.loader;

import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdEventReporter;
import com.to.adsdk.AdManager;
import com.to.tosdk.AdReport;

import core.sdk.ad.AdResult;

/**
 * Results and reports of the GDT network, which reports with ad unit id "8".
 */
public class GDTEventReporter {

    private static final String AD_UNIT_ID = "8";

    private GDTEventReporter() {
    }

    public static GDTEventReporter getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final GDTEventReporter INSTANCE = new GDTEventReporter();
    }

    public AdResult createAdResult(AdConfig config) {
        return AdManager.resultBuilder(config).setAdUnitId(AD_UNIT_ID).build();
    }

    public void reportEvent(String eventId, String pos, AdConfig config) {
        AdEventReporter.report(eventBuilder(eventId, pos, config).build());
    }

    /**
     * The delay is stored as given and is clamped to 0..60000 ms only when the AdReport is read.
     */
    public void reportLoaded(String pos, AdConfig config, long delayMillis) {
        AdEventReporter.report(eventBuilder("9000000039", pos, config).setDelayMillis(delayMillis).build());
    }

    public void reportError(String pos, AdConfig config, AdError error) {
        AdReport.Builder builder = eventBuilder("9000000040", pos, config);
        // The int error code is sent as text, so 4001 becomes "4001".
        builder.setReportUrl(String.valueOf(error.getErrorCode()));
        AdEventReporter.report(builder.build());
    }

    private AdReport.Builder eventBuilder(String eventId, String pos, AdConfig config) {
        // Every report method goes through here, so each report carries the ad unit id.
        return AdEventReporter.eventBuilder(eventId, pos, config).setAdUnitId(AD_UNIT_ID);
    }
}
