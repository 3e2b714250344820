/*
 * Subclasses implement one load method per format. All formats but splash take a Context and
 * report through an AdLoadListener; splash needs an Activity, a container to draw into and an
 * AdListener.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdEventReporter;
import com.to.adsdk.listener.AdListener;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.tosdk.AdReport;

/**
 * A network that loads every format through one object.
 */
public abstract class AdLoader {

    /** Native. */
    public abstract void loadFeed(Context context, AdConfig config, AdLoadListener listener);

    public abstract void loadSplash(Activity activity, AdConfig config, ViewGroup container, AdListener listener);

    public abstract void loadBanner(Context context, AdConfig config, AdLoadListener listener);

    public abstract void loadInterstitial(Context context, AdConfig config, AdLoadListener listener);

    public abstract void loadRewardVideo(Context context, AdConfig config, AdLoadListener listener);

    /**
     * Sends through AdEventReporter, so every loader's reports take the same upload path.
     */
    public void sendReport(AdReport report) {
        AdEventReporter.report(report);
    }
}
