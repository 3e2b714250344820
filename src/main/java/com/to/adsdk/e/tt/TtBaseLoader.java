/*
 * Base for the TT ad SDK loaders: it gives subclasses a config-only AdResult and fills report
 * builders with a fixed ad unit id.
 */
package com.to.adsdk.e.tt;

import android.content.Context;

import com.to.adsdk.AdConfig;
import com.to.adsdk.f.base.BaseAdWrap;
import com.to.adsdk.loader.TTAdLoader;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.loader2.BaseAdLoader;
import com.to.tosdk.AdReport;

import core.sdk.ad.AdResult;

public abstract class TtBaseLoader<T extends BaseAdWrap> extends BaseAdLoader<T> {

    public TtBaseLoader(final Context context, final AdConfig config, final AdLoadListener listener) {
        super(context, config, listener);
    }

    /**
     * The result comes from config alone through TTAdLoader.createAdInfo; nothing from the SDK's
     * loaded ad goes into it.
     */
    protected AdResult createResult() {
        TTAdLoader.getInstance();
        return TTAdLoader.createAdInfo(config);
    }

    @Override
    protected void fillReport(AdReport.Builder builder) {
        builder.setAdUnitId("15");
    }
}
