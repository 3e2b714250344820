/*
 * Shows one banner ad in a full-size FrameLayout added to a caller's parent view, and loads a
 * replacement banner whenever the current one is clicked. show registers the wrap's event callback
 * and then, on the main thread, asks the wrap to load; its onViewReady creates the container and
 * adds the view, later scaling it down if it renders taller than the configured height. A click
 * reloads through AdManager with the same slot config, and the loaded wrap replaces the old one,
 * which is destroyed, along with its view. close can come from the caller or from the ad's own
 * close event. It runs once, destroying the wrap and detaching the container, and the destroyed
 * flag it sets stops any later show.
 */
package app.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.util.Logger;
import app.util.ThreadUtils;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdEventReporter;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.banner.BannerAdWrap;
import com.to.adsdk.loader2.AdLoadListener;

public class BannerAdController {

    /**
     * Handed to every wrap through setBannerAd, so the banner's own listener carries over when a
     * refresh replaces the wrap.
     */
    private BannerAdListener listener;
    /**
     * The current wrap; it must be non-null at construction because setBannerAd calls into it, and
     * each refresh replaces it with the newly loaded one.
     */
    private BannerAdWrap bannerAd;

    /**
     * Created in onViewReady and added to the caller's parent; while it has a parent, show treats
     * the banner as already shown.
     */
    private FrameLayout container;
    /**
     * The first ready view; close posts the removal through this view when it is called off the
     * main thread.
     */
    private View bannerView;

    /**
     * Reused for every refresh, with a new request id set before each load.
     */
    private AdConfig adSlot;
    /**
     * Set once by close and never cleared, so a closed controller does not show again.
     */
    private boolean destroyed;

    public BannerAdController(AdConfig adSlot, BannerAdWrap bannerAd, BannerAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
        setBannerAd(bannerAd);
    }

    /**
     * Width is taken from the wrap as given; height is the wrap's height, or WRAP_CONTENT when
     * that is zero or negative (a height of 0 gives wrap content). removeAll clears the previous
     * banner when a refresh swaps it.
     */
    private void addBannerView(final View view, boolean removeAll) {
        if (view == null) {
            return;
        }
        if (removeAll) {
            container.removeAllViews();
        }
        int adHeight = bannerAd.getAdHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerAd.getAdWidth()
                , adHeight <= 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : adHeight);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        container.addView(view, layoutParams);
        final int savedHeight = bannerAd.getAdHeight();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = view.getWidth();
                int height = view.getHeight();
                Logger.debug("ToSdk", "ToBannerAd", "BannerView size", width, height);
                // Layout passes before the view has a real size are ignored; once both sides
                // exceed 1 pixel the listener removes itself, so scaling runs at most once per
                // added view.
                if (width > 1 && height > 1) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Shrink a banner taller than the configured height, anchored at its bottom center
                    if (savedHeight > 0 && savedHeight < height) {
                        // E.g. a configured height of 50 and a rendered height of 100 give 0.5,
                        // and the bottom-center pivot keeps the shrunken banner on the bottom edge
                        // of its slot.
                        float ratio = savedHeight * 1.0f / height;
                        Logger.debug("ToSdk", "ToBannerAd", "ratio", ratio);
                        view.setPivotX(width / 2.0f);
                        view.setPivotY(height);
                        view.setScaleX(ratio);
                        view.setScaleY(ratio);
                    }
                }
            }
        });
    }

    /**
     * Each step is skipped when its object is missing, so this can run before any view was added.
     */
    private void removeBannerView() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    private void setBannerAd(BannerAdWrap bannerAd) {
        this.bannerAd = bannerAd;
        this.bannerAd.setBannerListener(listener);
    }

    /**
     * The container must already exist, since its context is used for the load. On error, or on a
     * bare request, nothing changes and the current banner stays.
     */
    private void refreshBanner() {
        Logger.debug("ToSdk", "ToBannerAd", "refreshBanner");
        Context context = container.getContext();
        adSlot.setRequestId(AdEventReporter.createRequestId());
        AdManager.getInstance().loadBanner(context, adSlot, new AdLoadListener<BannerAdWrap>() {

            @Override
            public void onAdRequested(AdResult cloudControlResult) {
            }

            @Override
            public void onAdError(AdError2 error, AdResult controlResult) {
            }

            @Override
            public void onAdLoaded(BannerAdWrap bannerAdWrap, AdResult adResult, boolean fromCache) {
                // The replaced wrap is released. The new wrap must be set first, because
                // registerAdListeners and addBannerView both read bannerAd.
                bannerAd.destroy();
                setBannerAd(bannerAdWrap);
                registerAdListeners();
                addBannerView(bannerAdWrap.getView(), true);
            }
        });
    }

    /**
     * Wires the wrap's events back to the controller: a close runs close, and a click loads a
     * replacement banner. This has to run again for each new wrap, which onAdLoaded does.
     */
    private void registerAdListeners() {
        if (bannerAd != null) {
            bannerAd.setListener(new BannerAdWrap.BannerEventCallback() {
                @Override
                public void onClosed() {
                    Logger.debug("ToSdk", "ToBannerAd", "onBannerClose");
                    close();
                }

                @Override
                public void onClicked(AdResult adResult) {
                    Logger.debug("ToSdk", "ToBannerAd", "onBannerClicked");
                    refreshBanner();
                }

                @Override
                public void onShown(AdResult adResult) {
                    Logger.debug("ToSdk", "ToBannerAd", "onBannerShow");
                }
            });
        }
    }

    /**
     * The container exists only after onViewReady, so setVisibility before then has no effect. A
     * close that came first leaves nothing to show.
     */
    private void showInContainer(final ViewGroup parent) {
        if (destroyed) {
            return;
        }
        // The wrap reports its view through onViewReady, and only then are the container and the
        // view added.
        bannerAd.load(new BannerAdWrap.BannerViewListener() {
            @Override
            public void onViewReady(View view) {
                bannerView = view;
                // The new container fills the parent, so the banner's bottom-center gravity places
                // it at the bottom of the parent.
                container = new FrameLayout(parent.getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parent.addView(container, layoutParams);
                // The container is new and empty, so there is nothing to clear.
                addBannerView(bannerView, false);
            }
        });
    }

    /**
     * The destroyed flag is set before removal, so repeat calls return early. Off the main thread
     * with no bannerView yet, the flag is set but nothing is removed, and a show still posted adds
     * nothing.
     */
    public void close() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (ThreadUtils.isMainThread()) {
            removeBannerView();
        } else if (bannerView != null) {
            bannerView.post(new Runnable() {
                @Override
                public void run() {
                    removeBannerView();
                }
            });
        }
    }

    public void setVisibility(int visibility) {
        Logger.debug("ToSdk", "ToBannerAd", "setVisibility", visibility);
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    public void show(final ViewGroup parent) {
        Logger.debug("ToSdk", "ToBannerAd", "show", parent);
        // An attached container means a banner is already on screen, so the call is logged and
        // ignored.
        if (container != null && container.getParent() != null) {
            Logger.error("ToSdk", "ToBannerAd", "show", "had shown");
            return;
        }
        // Events are wired before the load, so a close or click during display reaches the
        // controller.
        registerAdListeners();
        if (ThreadUtils.isMainThread()) {
            showInContainer(parent);
        } else {
            // View.post runs the show on the main thread, where the view changes must be made.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    showInContainer(parent);
                }
            });
        }
    }

}
