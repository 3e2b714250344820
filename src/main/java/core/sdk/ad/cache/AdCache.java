/*
 * Keeps a process-wide map from creative id to each loaded ad and its result, and passes every
 * stored ad to a capture dispatcher. The four put methods differ only in ad type and capture call.
 * All of them share one lock, so storing and capturing happen together and in call order across
 * threads.
 */
package core.sdk.ad.cache;

import ad.adapter.AdCaptorDispatcher;

import com.to.adsdk.f.base.BaseAdWrap;
import com.to.adsdk.f.interstitial.InterstitialAdWrap;
import com.to.adsdk.nativewrap.NativeAdWrap;
import com.to.adsdk.reward.RewardAdBase;
import com.to.adsdk.splash.SplashAdWrap;

import java.util.HashMap;
import java.util.Map;

import core.sdk.ad.AdResult;

/**
 * Every loaded ad with its result, by creative id; a later ad under the same id replaces the
 * entry. Each ad is also handed to the advertiser capture.
 */
public class AdCache {

    /** A loaded ad and the result its load gave. */
    private static class Entry {
        final AdResult result;
        final BaseAdWrap ad;

        Entry(AdResult result, BaseAdWrap ad) {
            this.result = result;
            this.ad = ad;
        }
    }

    /**
     * Guarded by the instance lock that every put method takes. It is a HashMap, so a null
     * creative id is a valid key.
     */
    private final Map<String, Entry> entries = new HashMap<>();
    private final AdCaptorDispatcher captor = new AdCaptorDispatcher();

    private AdCache() {
    }

    public static AdCache getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final AdCache INSTANCE = new AdCache();
    }

    public synchronized void putNativeAd(String creativeId, AdResult result, NativeAdWrap ad) {
        entries.put(creativeId, new Entry(result, ad));
        captor.captureNative(creativeId, result, ad);
    }

    public synchronized void putRewardAd(String creativeId, AdResult result, RewardAdBase ad) {
        entries.put(creativeId, new Entry(result, ad));
        captor.captureRewardVideo(creativeId, result, ad);
    }

    public synchronized void putInterstitialAd(String creativeId, AdResult result, InterstitialAdWrap ad) {
        entries.put(creativeId, new Entry(result, ad));
        captor.captureInterstitial(creativeId, result, ad);
    }

    /**
     * Accepts a splash wrap of any type parameter. Like the other puts, it replaces any earlier
     * entry for the id before capturing.
     */
    public synchronized void put(String creativeId, AdResult result, SplashAdWrap<?> ad) {
        entries.put(creativeId, new Entry(result, ad));
        captor.captureSplash(creativeId, result, ad);
    }
}
