// Stand-in for the TA ad SDK, written for this project (not the real SDK): what the SDK says about
// a loaded ad (who filled it, for which placement, at what price), built from the load.
package com.tasdk.api;

/**
 * Facts about one loaded TA ad. The stand-in fills every ad itself, so the network firm id is
 * always {@link #STAND_IN_FIRM_ID}; the placement is the one the ad was loaded for, and the
 * eCPM is a fixed price per ad format.
 */
public class TAAdInfo {

    /** Network firm id of the stand-in network (the project's source type for TA is "5" too). */
    public static final int STAND_IN_FIRM_ID = 5;

    private final int networkFirmId;
    private final String networkPlacementId;
    private final double ecpm;

    public TAAdInfo(int networkFirmId, String networkPlacementId, double ecpm) {
        this.networkFirmId = networkFirmId;
        this.networkPlacementId = networkPlacementId;
        this.ecpm = ecpm;
    }

    /** Id of the ad network that filled the ad. */
    public int getNetworkFirmId() {
        return networkFirmId;
    }

    /** The placement id the ad was loaded for. */
    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    /** The ad's price per thousand impressions. */
    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "TAAdInfo{firm=" + networkFirmId + ", placement=" + networkPlacementId
                + ", ecpm=" + ecpm + "}";
    }
}
