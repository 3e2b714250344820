/*
 * Routes every ad request of the app through one process-wide instance. Each public load or
 * preload call turns an AdSlot into an AdConfig, hands it to AdManager, and wraps whatever loads
 * in a controller or presenter bound to the caller's listener. Preloads pass a null listener or
 * adapter, so their outcome is dropped here and only the load itself happens. Reward video
 * requests take the most branches: a skip switch, a hook that reroutes to an interstitial load, a
 * blacklist fallback to the interstitial path, and only then a real reward load.
 */
package sdk.ads.core;

import android.content.Context;
import android.text.TextUtils;

import app.config.ConfigManager;
import app.config.RewardVideoHookConfig;
import ad.core.data.filter.AdBlacklist;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import app.banner.BannerAdController;
import app.banner.BannerAdListener;
import app.bridge.AdEventForwarder;
import app.interstitial.InterstitialAdController;
import app.interstitial.InterstitialListenerAdapter;
import app.nativead.NativeAdListener;
import app.nativead.NativeAdPresenter;
import app.rewardvideo.RewardVideoListener;
import app.rewardvideo.RewardVideoPresenter;
import app.sdk.common.net.AppConfig;
import app.sdk.common.config.ConfigCallback;
import app.util.Logger;
import app.util.SpStorage;
import base.lib.ad.state.AdSwitch;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.loader.AdEventFactory;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.f.banner.BannerAdWrap;
import com.to.adsdk.f.interstitial.InterstitialAdWrap;
import com.to.adsdk.f.interstitial.LocalInterstitialAdWrap;
import com.to.adsdk.nativewrap.NativeAdWrap;
import com.to.adsdk.reward.DirectRewardAd;
import com.to.adsdk.reward.RewardAdBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告中心
 */
public class AdService {

  private AdService() {
  }

  /**
   * One instance per process, created on the first call by the holder class, which the class
   * loader initializes once.
   */
  public static AdService getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private static final class SingletonHolder {
    static final AdService INSTANCE = new AdService();
  }

  /**
   * Called only from init. Each call sends a new request, and the last response to arrive decides
   * the switch.
   */
  private void checkStatus() {
    // The request is asynchronous, so init returns before enabled is set.
    AppConfig.request(new ConfigCallback<String>() {
      @Override
      public void onError(int i, String s) {

      }

      @Override
      public void onSuccess(int i, String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          // Only a status of exactly 1 enables, and a missing field reads as 0. A parse failure or
          // onError keeps the previous value; until a response arrives ads are not abnormal.
          AdSwitch.getInstance().setEnabled(jsonObject.optInt("status") == 1);
        } catch (JSONException e) {
          // A body that is not JSON is only logged.
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Builds an interstitial config from the slot and either answers at once with a local ad or
   * starts a real load through loadAd. A null slot returns without any callback, so the listener
   * never hears of it.
   */
  private void loadInterstitialAdInternal(Context context, AdSlot adSlot, final boolean preload,
      final InterstitialListenerAdapter listenerAdapter) {
    if (adSlot == null) {
      return;
    }
    final String slotId = adSlot.getSlotId();

    // Each path passes its own builder argument: native "11", banner "12", interstitial and hook
    // "13", reward "14".
    AdConfig.Builder builder =
        new AdConfig.Builder("13");
    builder.setPlacementId(adSlot.getPlacementId());
    builder.setPreload(preload);
    builder.setSlotId(slotId);
    builder.setAdType(adSlot.getAdType());
    builder.setCreativeId(adSlot.getCreativeId());
    // Within this method, preload changes nothing but the config. Whether events are reported
    // depends only on the adapter being null.
    AdConfig adConfig = builder.build();
    // Same skip path as for reward video, with a LocalInterstitialAdWrap in place of a loaded ad.
    if (ConfigManager.shouldSkipAd()) {
      Logger.debug("ToSdk", "ToAdManagerImpl", "loadInterstitialAd",
          "skipAd");
      if (listenerAdapter != null) {
        // The result is built from just the ad type and slot id, since no network request is made.
        AdResult result = AdEventFactory.createAdResult(adConfig.getAdType(), slotId);
        listenerAdapter.onLoaded(new InterstitialAdController(new LocalInterstitialAdWrap(adConfig),
            listenerAdapter), result, false);
      }
      return;
    }
    loadAd(context, adConfig, listenerAdapter);
  }

  /**
   * Used only by the reward blacklist fallback. The reward listener is wrapped so that
   * interstitial events reach it. The wrapper is created even for a null listener, so a reward
   * preload still passes a non-null adapter.
   */
  private void loadInterstitialAdCompat(Context context, AdSlot adSlot, final boolean preload,
      final RewardVideoListener listener) {
    InterstitialListenerAdapter listenerAdapter = new AdEventForwarder(listener);
    loadInterstitialAdInternal(context, adSlot, preload, listenerAdapter);
  }

  /**
   * Shared by the interstitial and hook paths. Every loaded wrap gets a new controller bound to
   * the same adapter, and a null adapter drops all events.
   */
  private void loadAd(Context context, AdConfig adConfig,
      final InterstitialListenerAdapter listenerAdapter) {
    AdManager.getInstance().loadInterstitial(context, adConfig,
        new AdLoadListener<InterstitialAdWrap>() {
          @Override
          public void onAdRequested(AdResult adResult) {
            // A request event is reported as onComplete on the adapter, where the reward path
            // reports onAdRequested.
            if (listenerAdapter != null) {
              listenerAdapter.onComplete(adResult);
            }
          }

          @Override
          public void onAdError(AdError2 error, AdResult adResult) {
            Logger.debug("ToSdk", "ToAdManagerImpl", "onError", error);
            if (listenerAdapter != null) {
              listenerAdapter.onError(error, adResult);
            }
          }

          @Override
          public void onAdLoaded(InterstitialAdWrap interstitialAd, AdResult adResult,
              boolean cache) {
            // The cache flag is logged and passed on unchanged.
            Logger.debug("ToSdk", "ToAdManagerImpl",
                "onInterstitialAdLoaded", cache);
            if (listenerAdapter != null) {
              listenerAdapter.onLoaded(
                  new InterstitialAdController(interstitialAd, listenerAdapter), adResult, cache);
            }
          }
        });
  }

  /**
   * Sends a hooked reward request down the shared interstitial path, with the reward listener
   * wrapped so that each show also bumps a counter in the common store.
   */
  private void loadRewardVideoWithHook(Context context, AdConfig adConfig,
      RewardVideoListener listener) {
    InterstitialListenerAdapter forwarder = new AdEventForwarder(listener) {
      @Override
      public void onShow(AdResult adResult) {
        // super runs first, so the listener hears of the show before the counter is written. The
        // counter key is shared by all hooked placements.
        super.onShow(adResult);
        // count how often a reward video slot was served by an interstitial
        SpStorage spStorage = SpStorage.of("sp_name_common");
        // Read from and written back to SpStorage on every show. With no stored value the first
        // show writes 1, and a stored 4 becomes 5.
        int count =
            spStorage.getInt("sp_key_reward_video_hook_count", 0);
        count++;
        spStorage.putInt("sp_key_reward_video_hook_count", count);
      }
    };
    loadAd(context, adConfig, forwarder);
  }

  /**
   * Decides how a reward request is served by checking, in order, the skip switch, the hook
   * mapping and the blacklist, then falling back to a real reward load. Each branch returns, so
   * exactly one of them runs. A null slot returns before any of them.
   */
  private void loadRewardVideoAdInternal(Context context, AdSlot adSlot, final boolean preload,
      final RewardVideoListener listener) {
    if (adSlot == null) {
      return;
    }
    final String placeId = adSlot.getPlacementId();
    final String slotId = adSlot.getSlotId();

    AdConfig.Builder builder =
        new AdConfig.Builder("14");
    builder.setPlacementId(placeId);
    builder.setPreload(preload);
    builder.setSlotId(slotId);
    builder.setAdType(adSlot.getAdType());
    builder.setCreativeId(adSlot.getCreativeId());
    // This config is used by the skip branch and the real load. The hook branch builds its own,
    // and the blacklist branch rebuilds one from the slot.
    AdConfig adConfig = builder.build();
    // When ads are skipped, no request is made and the listener at once gets a local
    // DirectRewardAd with cache false. A preload passes a null listener, so nothing is reported.
    if (ConfigManager.shouldSkipAd()) {
      Logger.debug("ToSdk", "ToAdManagerImpl",
          "loadRewardVideoAdInternal", "skipAd");
      if (listener != null) {
        AdResult result = AdEventFactory.createAdResult(adConfig.getAdType(), slotId);
        listener.onAdLoaded(
            new RewardVideoPresenter(new DirectRewardAd(adConfig), listener), result, false);
      }
      return;
    }
    // A reward placement mapped to a hook scene id is served by an interstitial load instead. This
    // check runs before the blacklist, so a hooked placement never reaches it.
    RewardVideoHookConfig hookConfig = ConfigManager.getRewardVideoHookConfig();
    // No hook config, or a null or empty scene id for this placement, falls through to the
    // blacklist check.
    if (hookConfig != null) {
      String hookSceneId = hookConfig.getHookSceneId(placeId);
      if (!TextUtils.isEmpty(hookSceneId)) {
        // Built with the interstitial builder argument and the scene id, and without adType or
        // creativeId. The placement is set back to the reward placement only after build.
        AdConfig.Builder hookBuilder = new AdConfig.Builder("13");
        hookBuilder.setPlacementId(hookSceneId);
        hookBuilder.setPreload(preload);
        hookBuilder.setSlotId(slotId);
        AdConfig hookAdConfig = hookBuilder.build();
        hookAdConfig.setPlacementId(placeId);
        loadRewardVideoWithHook(context, hookAdConfig, listener);
        return;
      }
    }
    // Blacklisted placements fall back to an interstitial load for the same slot, with the reward
    // listener adapted through AdEventForwarder.
    if (AdBlacklist.getInstance().isBlocked(placeId)) {
      // The slot itself, not adConfig, is passed on, so the interstitial path builds a fresh
      // config with its own builder argument.
      loadInterstitialAdCompat(context, adSlot, preload, listener);
      return;
    }
    // Only placements that are not skipped, hooked or blocked reach this real reward load.
    AdManager.getInstance().loadRewardVideo(context, adConfig,
        new AdLoadListener<RewardAdBase>() {
          @Override
          public void onAdRequested(AdResult adResult) {
            // Unlike the interstitial path, the request event reaches the listener under its own
            // name.
            if (listener != null) {
              listener.onAdRequested(adResult);
            }
          }

          @Override
          public void onAdError(AdError2 error, AdResult adResult) {
            Logger.debug("ToSdk", "ToAdManagerImpl", "onError", error);
            if (listener != null) {
              listener.onAdError(error, adResult);
            }
          }

          @Override
          public void onAdLoaded(RewardAdBase rewardAd, AdResult adResult, boolean cache) {
            Logger.debug("ToSdk", "ToAdManagerImpl", "onRewardVideoAdLoad",
                cache);
            if (listener != null) {
              // Every loaded ad gets a new presenter bound to the same listener.
              listener.onAdLoaded(new RewardVideoPresenter(rewardAd, listener), adResult, cache);
            }
          }
        });
  }

  public void preloadBanner(Context context, AdSlot adSlot) {
    // A banner preload goes through the banner path with no listener, so neither load nor error
    // is reported.
    loadBannerAdInternal(context, adSlot, true, null);
  }

  public void loadBanner(Context context, AdSlot adSlot, BannerAdListener listener) {
    loadBannerAdInternal(context, adSlot, false, listener);
  }

  public void loadInterstitial(Context context, AdSlot adSlot,
      InterstitialListenerAdapter listener) {
    Logger.debug("ToSdk", "ToAdManagerImpl", "loadInterstitialAd");
    loadInterstitialAdInternal(context, adSlot, false, listener);
  }

  public void loadNative(Context context, AdSlot adSlot, NativeAdListener listener) {
    loadNativeAdInternal(context, adSlot, false, listener);
  }

  public void loadRewardVideo(Context context, AdSlot adSlot, RewardVideoListener listener) {
    Logger.debug("ToSdk", "ToAdManagerImpl", "loadRewardVideoAd");
    loadRewardVideoAdInternal(context, adSlot, false, listener);
  }

  /**
   * Builds a banner config carrying size, app id and request id from the slot and loads it. Only
   * load and error are reported, and a null slot returns silently.
   */
  public void loadBannerAdInternal(Context context, AdSlot adSlot, boolean isPreload,
      BannerAdListener listener) {
    if (adSlot == null) {
      return;
    }
    final String placement = adSlot.getPlacementId();

    AdConfig.Builder builder = new AdConfig.Builder("12");
    builder.setPlacementId(placement);
    builder.setSlotId(adSlot.getSlotId());
    builder.setPreload(isPreload);
    builder.setWidth(adSlot.getWidth());
    builder.setHeight(adSlot.getHeight());
    builder.setAppId(adSlot.getAppId());
    builder.setRequestId(adSlot.getRequestId());
    builder.setAdType(adSlot.getAdType());
    builder.setCreativeId(adSlot.getCreativeId());
    AdConfig adConfig = builder.build();

    AdManager.getInstance().loadBanner(context, adConfig,
        new AdLoadListener<BannerAdWrap>() {
          // The request event is dropped, so banner listeners never see it.
          @Override
          public void onAdRequested(AdResult adResult) {

          }

          @Override
          public void onAdError(AdError2 error, AdResult adResult) {
            // Load failures reach the listener as onShowError.
            if (listener != null) {
              listener.onShowError(error, adResult);
            }
          }

          @Override
          public void onAdLoaded(BannerAdWrap bannerAd, AdResult adResult, boolean cache) {
            if (listener != null) {
              // Unlike the other controllers, the banner controller also receives the AdConfig.
              listener.onLoaded(
                  new BannerAdController(adConfig, bannerAd, listener), adResult, cache);
            }
          }
        });
  }

  /**
   * Starts the asynchronous status fetch. Ad loads do not wait for it.
   */
  public void init() {
    checkStatus();
  }

  public void preloadInterstitial(Context context, AdSlot adSlot) {
    Logger.debug("ToSdk", "ToAdManagerImpl", "preloadRewardVideoAd");
    // Null slots return before any work, and the internal method checks again for direct callers.
    if (adSlot == null) {
      return;
    }
    // Passing a null adapter means nothing of this preload is reported.
    loadInterstitialAdInternal(context, adSlot, true, null);
  }

  /**
   * There is no null check here; loadNativeAdInternal returns on a null slot.
   */
  public void preloadNative(Context context, AdSlot adSlot) {
    loadNativeAdInternal(context, adSlot, true, null);
  }

  public void preloadRewardVideo(Context context, AdSlot adSlot) {
    Logger.debug("ToSdk", "ToAdManagerImpl", "preloadRewardVideoAd");
    if (adSlot == null) {
      return;
    }
    // The null listener reaches every branch, and the hook and blacklist branches still wrap it
    // for the interstitial path.
    loadRewardVideoAdInternal(context, adSlot, true, null);
  }

  /**
   * Builds a native config from the slot and loads it. The request event is dropped, and errors
   * reach the listener without the ad result.
   */
  public void loadNativeAdInternal(Context context, AdSlot adSlot, boolean isPreload,
      NativeAdListener listener) {
    if (adSlot == null) {
      return;
    }
    final String placementId = adSlot.getPlacementId();

    AdConfig.Builder builder = new AdConfig.Builder("11");
    builder.setPlacementId(placementId);
    builder.setSlotId(adSlot.getSlotId());
    builder.setPreload(isPreload);
    // Native passes size and template. Like banner, it also carries appId and requestId.
    builder.setWidth(adSlot.getWidth());
    builder.setHeight(adSlot.getHeight());
    // The slot's ad style becomes the config's render type; only the native path sets it.
    builder.setRenderType(adSlot.getAdStyle());
    builder.setAppId(adSlot.getAppId());
    builder.setRequestId(adSlot.getRequestId());
    builder.setAdType(adSlot.getAdType());
    builder.setCreativeId(adSlot.getCreativeId());
    AdConfig adConfig = builder.build();

    AdManager.getInstance().loadNative(context, adConfig,
        new AdLoadListener<NativeAdWrap>() {
          @Override
          public void onAdRequested(AdResult adResult) {

          }

          @Override
          public void onAdError(AdError2 error, AdResult adResult) {
            // Logged with AdError2's toString form and the placement.
            Logger.debug("ToSdk", "ToAdManagerImpl", "loadNativeAd",
                "onError", error.toString(), placementId);
            if (listener != null) {
              listener.onAdError(error);
            }
          }

          @Override
          public void onAdLoaded(NativeAdWrap nativeAd, AdResult adResult, boolean cache) {
            Logger.debug("ToSdk", "ToAdManagerImpl", "loadNativeAd",
                placementId);
            if (listener != null) {
              listener.onAdReady(new NativeAdPresenter(nativeAd, listener), adResult, cache);
            }
          }
        });
  }

}
