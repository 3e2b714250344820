/*
 * Test helper whose public fields tests read after idling. Each load method builds one of the
 * app's listeners and wraps it in a load listener from keep. When AdManager delivers a wrap, it
 * builds the presenter or controller around the wrap and hands it to that listener, which stores
 * it and may show it at once. keep records the raw wrap, the error and the cache flag for every
 * kind of ad. The listener factories are public so tests can pass them to other code directly.
 * Nothing here is ever cleared, so state accumulates across loads.
 */
package testsupport;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.interstitial.InterstitialAdWrap;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.nativewrap.NativeAdWrap;
import com.to.adsdk.reward.RewardAdBase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.banner.BannerAdListener;
import app.interstitial.InterstitialAdController;
import app.interstitial.InterstitialListenerAdapter;
import app.nativead.NativeAdListener;
import app.nativead.NativeAdPresenter;
import app.rewardvideo.RewardVideoListener;
import app.rewardvideo.RewardVideoPresenter;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

/**
 * Loads ads through AdManager, wires each loaded wrap to the app's presenter or controller as
 * sdk.ads.core.AdService does, and records what the app's listeners hear: a show (under the name
 * the test gives it), "play end" when asked, "reward", "click", a banner's "refresh", "close", and
 * "from cache" for a wrap handed out from the cache. It keeps the loaded wrap, the presenter or controller, the
 * rendered native view and the last error.
 */
public class AdRecorder {

    /**
     * Shared by every listener this recorder creates, so one list shows how events from all of
     * them interleave.
     */
    public final List<String> events = new ArrayList<>();
    /** Also records a reward video's "play end". */
    public boolean playEnd;
    /** When set, a loaded reward video or interstitial is shown on this activity at once. */
    public Activity showOnLoad;

    /**
     * Set by every successful load to the latest wrap of any type; a later error leaves it in
     * place.
     */
    public Object ad;
    /**
     * Last error from either a load listener or an app listener; a later success does not clear
     * it.
     */
    public AdError2 error;
    public RewardVideoPresenter rewardPresenter;
    public InterstitialAdController controller;
    public NativeAdPresenter nativePresenter;
    public View adView;

    /**
     * Maps a show's AdResult to the string added to events, so a test can tell shows of different
     * ads apart.
     */
    private final Function<AdResult, String> showName;

    /** Records a show as "show". */
    public AdRecorder() {
        this(result -> "show");
    }

    /** Records a show under the name the function gives its result. */
    public AdRecorder(Function<AdResult, String> showName) {
        this.showName = showName;
    }

    /** What a wiring does with a loaded wrap. */
    private interface Wiring<T> {
        void loaded(T wrap, AdResult adResult, boolean cache);
    }

    /** A load listener that keeps the loaded wrap, or the error, without wiring the wrap. */
    public <T> AdLoadListener<T> keep() {
        return keep((wrap, adResult, cache) -> {
        });
    }

    /**
     * The listener stores the wrap and adds "from cache" before wiring. ad is therefore already
     * set, and "from cache" already logged, when the wiring triggers a show on load.
     */
    private <T> AdLoadListener<T> keep(Wiring<T> wiring) {
        return new AdLoadListener<T>() {
            @Override
            public void onAdRequested(AdResult adResult) {
            }

            @Override
            public void onAdError(AdError2 e, AdResult adResult) {
                error = e;
            }

            @Override
            public void onAdLoaded(T wrap, AdResult adResult, boolean cache) {
                ad = wrap;
                if (cache) {
                    events.add("from cache");
                }
                wiring.loaded(wrap, adResult, cache);
            }
        };
    }

    public void loadRewardVideo(Context context, AdConfig config) {
        // The same listener is both given to the presenter and called with it, so that presenter's
        // show, reward and close events land in this recorder.
        RewardVideoListener listener = rewardListener();
        AdManager.getInstance().loadRewardVideo(context, config,
                this.<RewardAdBase>keep((wrap, adResult, cache) ->
                        listener.onAdLoaded(new RewardVideoPresenter(wrap, listener), adResult, cache)));
    }

    public void loadInterstitial(Context context, AdConfig config) {
        // As for reward video: the adapter both receives the controller and is passed into it, so
        // the controller's show and close reach events.
        InterstitialListenerAdapter adapter = interstitialListener();
        AdManager.getInstance().loadInterstitial(context, config,
                this.<InterstitialAdWrap>keep((wrap, adResult, cache) ->
                        adapter.onLoaded(new InterstitialAdController(wrap, adapter), adResult, cache)));
    }

    public void loadNative(Context context, AdConfig config) {
        // The native presenter is only stored on ready; rendering is left to the test, and the
        // view then arrives through onViewRender.
        NativeAdListener listener = nativeListener();
        AdManager.getInstance().loadNative(context, config,
                this.<NativeAdWrap>keep((wrap, adResult, cache) ->
                        listener.onAdReady(new NativeAdPresenter(wrap, listener), adResult, cache)));
    }

    public RewardVideoListener rewardListener() {
        return new RewardVideoListener() {
            @Override
            public void onAdLoaded(RewardVideoPresenter presenter, AdResult result, boolean ready) {
                rewardPresenter = presenter;
                // Showing inside onAdLoaded puts the show after "from cache" in events for a
                // cached wrap.
                if (showOnLoad != null) {
                    presenter.show(showOnLoad);
                }
            }

            @Override
            public void onAdError(AdError2 e, AdResult result) {
                error = e;
            }

            @Override
            public void onAdShow(AdResult result) {
                events.add(showName.apply(result));
            }

            @Override
            public void onPlayEnd(AdResult result) {
                // Play end is recorded only on request, so tests that ignore it compare event
                // lists without it.
                if (playEnd) {
                    events.add("play end");
                }
            }

            @Override
            public void onReward(AdResult result) {
                events.add("reward");
            }

            @Override
            public void onClosed(AdResult result) {
                events.add("close");
            }
        };
    }

    public InterstitialListenerAdapter interstitialListener() {
        return new InterstitialListenerAdapter() {
            @Override
            public void onLoaded(InterstitialAdController loaded, AdResult adResult, boolean fromCache) {
                controller = loaded;
                if (showOnLoad != null) {
                    loaded.tryShow(showOnLoad);
                }
            }

            @Override
            public void onError(AdError2 e, AdResult controlResult) {
                error = e;
            }

            @Override
            public void onShow(AdResult controlResult) {
                events.add(showName.apply(controlResult));
            }

            @Override
            public void onClose(AdResult controlResult) {
                events.add("close");
            }
        };
    }

    /**
     * No load method here uses this listener; tests hand it to banner code themselves, and a
     * refresh is logged apart from the show.
     */
    public BannerAdListener bannerListener() {
        return new BannerAdListener() {
            @Override
            public void onShown(AdResult result) {
                events.add(showName.apply(result));
            }

            @Override
            public void onClicked(AdResult result) {
                events.add("click");
            }

            @Override
            public void onRefreshed(AdResult result) {
                events.add("refresh");
            }

            @Override
            public void onClosed(AdResult result) {
                events.add("close");
            }
        };
    }

    public NativeAdListener nativeListener() {
        return new NativeAdListener() {
            @Override
            public void onViewRender(View view) {
                adView = view;
            }

            @Override
            public void onAdClosed() {
                events.add("close");
            }

            @Override
            public void onAdError(AdError2 e) {
                error = e;
            }

            @Override
            public void onAdClicked(View view) {
                events.add("click");
            }

            @Override
            public void onAdReady(NativeAdPresenter presenter, AdResult result, boolean ready) {
                // Keeps the presenter for the test; no show or render is started here, unlike the
                // reward and interstitial listeners with showOnLoad.
                nativePresenter = presenter;
            }
        };
    }
}
