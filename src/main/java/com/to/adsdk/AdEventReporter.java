/*
 * Every network's event reporting goes through here. eventBuilder fills the shared fields, each
 * network reporter adds its own marker, and report uploads the built AdReport through AppConfig.
 */
package com.to.adsdk;

import com.to.tosdk.AdReport;

import java.util.UUID;

import app.sdk.common.net.AppConfig;

/**
 * Sends ad reports to the SDK server.
 */
public class AdEventReporter {

    public static void report(AdReport report) {
        AppConfig.upload("", report, null);
    }

    /**
     * A new id for each request.
     */
    public static String createRequestId() {
        // A random UUID in its 36-character text form.
        return UUID.randomUUID().toString();
    }

    /**
     * The fields every network reports an event with. Builder fields are reused as carriers: event
     * id in placementId, position in imageUrl, slot id in appId, placement id in sourceName,
     * source type in landingUrl, slot name in subtitle, request id in content. With a null config
     * only the event id and position are set.
     */
    public static AdReport.Builder eventBuilder(String eventId, String pos, AdConfig config) {
        AdReport.Builder builder = new AdReport.Builder();
        builder.setPlacementId(eventId);
        builder.setImageUrl(pos);
        if (config != null) {
            builder.setAppId(config.getSlotId());
            // setSourceName also turns the report's enabled flag on, so every report built with a
            // config is enabled.
            builder.setSourceName(config.getPlacementId());
            builder.setLandingUrl(config.getSourceType());
            builder.setSubtitle(config.getSlotName());
            // The page name is copied as well, into the report's own pageName field.
            builder.setPageName(config.getPageName());
            builder.setContent(config.getRequestId());
        }
        return builder;
    }
}
