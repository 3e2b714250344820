/*
 * Reads the advertiser out of loaded ads for one SDK, whose ad classes are the type parameters.
 * Each method takes the game's position code, the load's AdResult and one loaded ad, and turns
 * them into an AdRecord.
 */
package sdk.core.ad.captor;

import core.sdk.ad.AdResult;
import sdk.core.util.report.AdRecord;

/**
 * Reads the advertiser out of a loaded ad, one method per kind of ad.
 *
 * @param <S> splash ad
 * @param <N> native ad
 * @param <R> reward video ad
 * @param <I> interstitial ad
 */
public interface AdCaptor<S, N, R, I> {

    /** The advertiser read from the ad, or null. */
    AdRecord captureSplash(String positionCode, AdResult result, S ad);

    AdRecord captureNative(String positionCode, AdResult result, N ad);

    AdRecord captureRewardVideo(String positionCode, AdResult result, R ad);

    AdRecord captureInterstitial(String positionCode, AdResult result, I ad);
}
