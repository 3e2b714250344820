/*
 * Subclasses supply two placement ids and their descriptions; the rest runs through the AdListener
 * callbacks on this activity. The secondaryLoaded flag is the only state carried between the
 * callbacks, so at most two loads happen per page.
 */
package com.to.ad.splash;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdListener;
import com.to.adsdk.splash.SplashAdWrap;
import com.to.tosdk.R;

import app.util.Logger;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;

/**
 * A splash page: loads the primary splash placement into its container, the secondary when the
 * primary fails, shows the loaded ad there and finishes when the ad is dismissed or the last load
 * fails. A FragmentActivity, as the KS splash shows only into one.
 */
public abstract class BaseInterSplashAdActivity extends FragmentActivity implements AdListener {

    private ViewGroup container;
    /**
     * Set on the first error, before the secondary load starts. Any later error, from the
     * secondary load or otherwise, then finishes the page instead of loading again.
     */
    private boolean secondaryLoaded;

    protected abstract String getPrimaryAdId();

    protected abstract String getPrimaryAdDescription();

    protected abstract String getSecondaryAdId();

    protected abstract String getSecondaryAdDescription();

    protected boolean isCustomLayoutEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_inter_splash_ad);
        container = findViewById(R.id.splash_container);
        loadSplash(getPrimaryAdId(), getPrimaryAdDescription());
    }

    private void loadSplash(String placementId, String description) {
        // The description becomes the config's slot name, which reports carry in their subtitle.
        AdConfig config = new AdConfig.Builder("10").setPlacementId(placementId).setSlotName(description).build();
        AdManager.getInstance().loadSplash(this, config, container, this);
    }

    @Override
    public void onAdRequested(AdResult result) {
    }

    @Override
    public void onAdLoaded(SplashAdWrap<?> ad, AdResult result) {
        // The ad is shown into the same container as soon as it has loaded.
        ad.show(this, container);
    }

    @Override
    public void onAdError(AdError2 error, AdResult result) {
        Logger.error("BaseInterSplashAdActivity", "onAdError", error);
        if (!secondaryLoaded) {
            secondaryLoaded = true;
            loadSplash(getSecondaryAdId(), getSecondaryAdDescription());
        } else {
            finish();
        }
    }

    @Override
    public void onAdShow(AdResult result) {
    }

    @Override
    public void onAdClick(AdResult result) {
    }

    @Override
    public void onAdDismiss(AdResult result) {
        // A dismiss ends the page whichever placement served the ad.
        finish();
    }
}
