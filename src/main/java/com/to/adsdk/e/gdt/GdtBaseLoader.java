/*
 * Common base for the loaders in this package that use the com.qq.e ad SDK. It gives every report
 * the same fixed ad unit id and supplies the result objects that subclasses hand to their
 * listeners.
 */
package com.to.adsdk.e.gdt;

import android.content.Context;

import com.to.adsdk.AdConfig;
import com.to.adsdk.f.base.BaseAdWrap;
import com.to.adsdk.loader.GDTEventReporter;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.loader2.BaseAdLoader;
import com.to.tosdk.AdReport;

import core.sdk.ad.AdResult;

public abstract class GdtBaseLoader<T extends BaseAdWrap> extends BaseAdLoader<T> {
    public GdtBaseLoader(Context context, AdConfig config, AdLoadListener listener) {
        super(context, config, listener);
    }
    @Override
    protected void fillReport(AdReport.Builder builder) {
        builder.setAdUnitId("8");
    }

    /**
     * Each call asks the GDTEventReporter singleton for a result built from this loader's config.
     */
    protected AdResult buildResult() {
        return GDTEventReporter.getInstance().createAdResult(config);
    }
}
