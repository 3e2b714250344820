/*
 * A singleton whose results and reports carry the shared AdConfig fields plus a fixed ad unit id.
 * It also turns a placement tag into the numeric position id that scenes take.
 */
package com.to.adsdk.loader;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdEventReporter;
import com.to.adsdk.AdManager;
import com.to.tosdk.AdReport;

import app.util.Logger;
import core.sdk.ad.AdResult;

/**
 * Results and reports of the KS network, which reports with ad unit id "28".
 */
public class KSEventReporter {

    private static final String AD_UNIT_ID = "28";

    private KSEventReporter() {
    }

    public static KSEventReporter getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final KSEventReporter INSTANCE = new KSEventReporter();
    }

    public AdResult createAdResult(AdConfig config) {
        return AdManager.resultBuilder(config).setAdUnitId(AD_UNIT_ID).build();
    }

    /**
     * The numeric position id a scene takes: the placement tag as a number, 0 when it is none.
     */
    public long getPosId(String placementTag) {
        try {
            // "901" gives 901. A null, an empty string, a non-number such as "9a" or a number
            // beyond the long range throws NumberFormatException, which is caught below.
            return Long.parseLong(placementTag);
        } catch (NumberFormatException e) {
            Logger.error("ToSdk", "KSEventReporter", "placement tag is not a number", placementTag);
            // The tag is logged and 0 is returned, so callers never see the exception.
            return 0;
        }
    }

    public void reportEvent(String eventId, String pos, AdConfig config) {
        AdEventReporter.report(eventBuilder(eventId, pos, config).build());
    }

    public void reportLoaded(String pos, AdConfig config, long delayMillis) {
        AdEventReporter.report(eventBuilder("9000000039", pos, config).setDelayMillis(delayMillis).build());
    }

    public void reportError(String pos, AdConfig config, int code) {
        // The int code is sent as its text in reportUrl.
        AdEventReporter.report(eventBuilder("9000000040", pos, config).setReportUrl(String.valueOf(code)).build());
    }

    private AdReport.Builder eventBuilder(String eventId, String pos, AdConfig config) {
        return AdEventReporter.eventBuilder(eventId, pos, config).setAdUnitId(AD_UNIT_ID);
    }
}
