// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATAdInfo: what the stand-in tells about one loaded ad, all built from the placement id.
package com.anythink.core.api;

/**
 * Information about one ad the stand-in filled. The network is always firm 15; the network
 * placement id, eCPM and eCPM level are derived from the placement id.
 */
public class ATAdInfo {

    /** The network firm that the stand-in pretends fills every ad. */
    private static final int NETWORK_FIRM_ID = 15;

    private final String placementId;
    private final double ecpm;

    /** Builds the info of an ad filled for the given (non-empty) placement id. */
    public ATAdInfo(String placementId) {
        this.placementId = placementId;
        // A price between 1.00 and 100.99 that stays the same for the same placement.
        this.ecpm = 1 + Math.abs(placementId.hashCode() % 10000) / 100.0;
    }

    public int getNetworkFirmId() {
        // Always 15 in this stub, while AnyThink reports the network that actually filled the ad.
        return NETWORK_FIRM_ID;
    }

    /** The id of the ad unit at the network: firm id and placement id, e.g. "15_b5f1". */
    public String getNetworkPlacementId() {
        return NETWORK_FIRM_ID + "_" + placementId;
    }

    /** The price tier of the ad: 1, as each stand-in placement has a single tier. */
    public int getEcpmLevel() {
        return 1;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + placementId + ", firm=" + NETWORK_FIRM_ID + ", ecpm=" + ecpm + "}";
    }
}
