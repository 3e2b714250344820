/*
 * Sends ad load requests for reward video, interstitial, native, banner and splash formats to a
 * per-network loader, chosen by the source type of the slot that config.nextSlot() returns. The
 * four AdLoadListener formats get that slot through nextSource, which reports a missing slot
 * itself. When a source has no loader for the format, unsupported recurses into the same load
 * method while config.hasNext() holds, and otherwise reports an error. Splash runs the same
 * fallback inline for its AdListener. AdManager holds no state of its own beyond the singleton, so
 * which slot comes next is left entirely to config.
 */
package com.to.adsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.to.adsdk.e.gdt.GdtNativeExpressLoader;
import com.to.adsdk.e.gdt.GdtNativeUnifiedLoader;
import com.to.adsdk.e.gdt.GdtRewardVideoLoader;
import com.to.adsdk.e.gdt.GdtSplashLoader;
import com.to.adsdk.e.ks.KsInterstitialLoader;
import com.to.adsdk.e.ks.KsRewardVideoLoader;
import com.to.adsdk.e.tasdk.TaBannerLoader;
import com.to.adsdk.e.tasdk.TaInterstitialLoader;
import com.to.adsdk.e.tasdk.TaNativeLoader;
import com.to.adsdk.e.tasdk.TaRewardVideoLoader;
import com.to.adsdk.listener.AdListener;
import com.to.adsdk.loader.KSEventReporter;
import com.to.adsdk.loader.TTAdLoader;
import com.to.adsdk.loader.anythink.BannerAdLoader;
import com.to.adsdk.loader.anythink.InterstitialAdLoader;
import com.to.adsdk.loader.anythink.NativeAdLoader;
import com.to.adsdk.loader.anythink.RewardVideoAdLoader;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.splash.ATSplashAdWrap;
import com.to.adsdk.splash.GdtSplashAdWrap;
import com.to.adsdk.splash.KsSplashAdWrap;
import com.to.adsdk.splash.TaSplashAdWrap;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;
import base.lib.common.config.AdSlotConfig;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

/**
 * Routes a request to the network of its current ad source. Each call dispatches the source no
 * network has had yet for this request (the current one first, then the next), so a retry or a
 * fallback that comes back here moves on and never loops.
 */
public class AdManager {

    /** Source types: the network codes each network's loaders stamp on their reports. */
    private static final String SOURCE_TT = "15";
    private static final String SOURCE_GDT = "8";
    private static final String SOURCE_KS = "28";
    /**
     * TopOn sources go to the loaders in the loader.anythink package and to ATSplashAdWrap.
     */
    private static final String SOURCE_TOPON = "2";
    private static final String SOURCE_TA = "5";

    private AdManager() {
    }

    public static AdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, and class
     * initialization is serialized, so INSTANCE is built lazily and exactly once without locking.
     */
    private static final class SingletonHolder {
        static final AdManager INSTANCE = new AdManager();
    }

    /**
     * A result builder holding what the request itself tells: slot, placement, source, request and
     * the trace ids handed to the game.
     */
    public static AdResult.Builder resultBuilder(AdConfig config) {
        // Copies request fields onto AdResult setters whose names differ from the fields. The
        // request id is set twice, as content and as callback trace id, so both carry the same
        // value.
        return new AdResult.Builder()
                .setAppId(config.getSlotId())
                .setSourceName(config.getPlacementId())
                .setLandingUrl(config.getSourceType())
                .setSubtitle(config.getSlotName())
                .setPageName(config.getPageName())
                .setContent(config.getRequestId())
                .setAdTraceId(config.getUserId())
                .setSourceAdId(config.getPlacementTag())
                .setCallbackAdTraceId(config.getRequestId());
    }

    /**
     * A result from the request alone, with no network's code.
     */
    public static AdResult buildResult(AdConfig config) {
        return resultBuilder(config).build();
    }

    /**
     * A null source means nextSource has already told the listener, so every branch below is
     * skipped. For example, source "28" builds a KsRewardVideoLoader, while an unknown code such
     * as "99" goes to unsupported, which may call this method again for the following slot.
     */
    public void loadRewardVideo(Context context, AdConfig config, AdLoadListener listener) {
        String source = nextSource(config, listener);
        if (SOURCE_TT.equals(source)) {
            TTAdLoader.getInstance().loadRewardVideo(context, config, listener);
        } else if (SOURCE_GDT.equals(source)) {
            new GdtRewardVideoLoader(context, config, listener).load();
        } else if (SOURCE_KS.equals(source)) {
            new KsRewardVideoLoader(context, config, listener).load();
        } else if (SOURCE_TOPON.equals(source)) {
            new RewardVideoAdLoader(context, config, listener).load();
        } else if (SOURCE_TA.equals(source)) {
            new TaRewardVideoLoader(context, config, listener).load();
        } else if (source != null) {
            unsupported(config, listener, () -> loadRewardVideo(context, config, listener));
        }
    }

    /**
     * Follows the same dispatch-and-fallback pattern as loadRewardVideo. TT is reached through its
     * shared instance, while every other network gets a new loader per call.
     */
    public void loadInterstitial(Context context, AdConfig config, AdLoadListener listener) {
        String source = nextSource(config, listener);
        if (SOURCE_TT.equals(source)) {
            TTAdLoader.getInstance().loadInterstitial(context, config, listener);
        } else if (SOURCE_GDT.equals(source)) {
            // Despite its name, the GDT interstitial loader; it needs an Activity context.
            new GdtSplashLoader(context, config, listener).load();
        } else if (SOURCE_KS.equals(source)) {
            new KsInterstitialLoader(context, config, listener).load();
        } else if (SOURCE_TOPON.equals(source)) {
            new InterstitialAdLoader(context, config, listener).load();
        } else if (SOURCE_TA.equals(source)) {
            new TaInterstitialLoader(context, config, listener).load();
        } else if (source != null) {
            unsupported(config, listener, () -> loadInterstitial(context, config, listener));
        }
    }

    /**
     * Has no KS branch, so a "28" source falls through to unsupported, as any unknown code does.
     */
    public void loadNative(Context context, AdConfig config, AdLoadListener listener) {
        String source = nextSource(config, listener);
        if (SOURCE_TT.equals(source)) {
            TTAdLoader.getInstance().loadFeed(context, config, listener);
        } else if (SOURCE_GDT.equals(source)) {
            // For GDT, the source's extraInfo JSON decides between the express loader and the
            // unified loader.
            if (isExpressAd(config)) {
                new GdtNativeExpressLoader(context, config, listener).load();
            } else {
                new GdtNativeUnifiedLoader(context, config, listener).load();
            }
        } else if (SOURCE_TOPON.equals(source)) {
            new NativeAdLoader(context, config, listener).load();
        } else if (SOURCE_TA.equals(source)) {
            new TaNativeLoader(context, config, listener).load();
        } else if (source != null) {
            unsupported(config, listener, () -> loadNative(context, config, listener));
        }
    }

    /**
     * Handles only TT, TopOn and TA, so GDT ("8") and KS ("28") sources fall through to
     * unsupported.
     */
    public void loadBanner(Context context, AdConfig config, AdLoadListener listener) {
        String source = nextSource(config, listener);
        if (SOURCE_TT.equals(source)) {
            TTAdLoader.getInstance().loadBanner(context, config, listener);
        } else if (SOURCE_TOPON.equals(source)) {
            new BannerAdLoader(context, config, listener).load();
        } else if (SOURCE_TA.equals(source)) {
            new TaBannerLoader(context, config, listener).load();
        } else if (source != null) {
            unsupported(config, listener, () -> loadBanner(context, config, listener));
        }
    }

    /**
     * Takes the slot directly instead of going through nextSource. A null slot therefore reaches
     * the final branch and reports an error with a null source, without calling hasNext.
     */
    public void loadSplash(Activity activity, AdConfig config, ViewGroup container, AdListener listener) {
        AdSlotConfig slot = config.nextSlot();
        String source = slot == null ? null : slot.getSourceType();
        if (SOURCE_TT.equals(source)) {
            TTAdLoader.getInstance().loadSplash(activity, config, container, listener);
        } else if (SOURCE_GDT.equals(source)) {
            new GdtSplashAdWrap(activity, config, container, listener).fetchAd();
        } else if (SOURCE_KS.equals(source)) {
            // The KS splash wrapper needs a numeric position id, looked up from the placement tag.
            // The container goes to loadAd here, not to the constructor.
            long posId = KSEventReporter.getInstance().getPosId(config.getPlacementTag());
            new KsSplashAdWrap(activity, config, posId, listener).loadAd(container);
        } else if (SOURCE_TOPON.equals(source)) {
            new ATSplashAdWrap(activity, config, container, listener).loadAd();
        } else if (SOURCE_TA.equals(source)) {
            new TaSplashAdWrap(activity, config, container, listener).loadAd();
        } else if (slot != null && config.hasNext()) {
            loadSplash(activity, config, container, listener);
        } else if (listener != null) {
            listener.onAdError(noSourceError(source), buildResult(config));
        }
    }

    /**
     * The source type to dispatch, or null when no source is left, which the listener is told.
     */
    private String nextSource(AdConfig config, AdLoadListener listener) {
        // A null slot ends the chain. The listener is told here so that callers only need to test
        // for a null return.
        AdSlotConfig slot = config.nextSlot();
        if (slot == null) {
            if (listener != null) {
                listener.onAdError(noSourceError(null), buildResult(config));
            }
            return null;
        }
        return slot.getSourceType();
    }

    /**
     * The source's network has no loader for this format: the next source, else an error.
     */
    private void unsupported(AdConfig config, AdLoadListener listener, Runnable next) {
        // The retry reruns the caller's own load method, which asks config for a new slot. The
        // error branch reports config.getSourceType() rather than the slot's source.
        if (config.hasNext()) {
            next.run();
        } else if (listener != null) {
            listener.onAdError(noSourceError(config.getSourceType()), buildResult(config));
        }
    }

    /**
     * Logs the source, which may be null, under the "ToSdk" tag and returns a new AdError2 on each
     * call. Every no-source and unsupported path uses this same code and message.
     */
    private static AdError2 noSourceError(String source) {
        Logger.debug("ToSdk", "AdManager", "no ad source", source);
        return new AdError2(1, String.valueOf(-9995), "method no implementation");
    }

    /**
     * Whether the source's extras ask for an express ad ("isExpressAd" 1).
     */
    private static boolean isExpressAd(AdConfig config) {
        // Null or empty extras count as not express.
        String extraInfo = config.getExtraInfo();
        if (TextUtils.isEmpty(extraInfo)) {
            return false;
        }
        try {
            // For example, {"isExpressAd":1} gives true, while 0, a missing key or JSON that fails
            // to parse gives false.
            return new JSONObject(extraInfo).optInt("isExpressAd") == 1;
        } catch (JSONException e) {
            return false;
        }
    }
}
