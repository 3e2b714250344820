/*
 * Base for the TA SDK loaders: it builds AdResult objects from TA ad info through AdResultFactory
 * and fills report builders. Subclasses call createResult with the SDK's info on success, and
 * createDefaultResult, which passes null, on request and on failure.
 */
package com.to.adsdk.e.tasdk;

import android.content.Context;

import com.tasdk.api.TAAdInfo;
import com.to.adsdk.AdConfig;
import com.to.adsdk.f.base.BaseAdWrap;
import com.to.adsdk.loader.AdResultFactory;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.loader2.BaseAdLoader;
import com.to.tosdk.AdReport;

import core.sdk.ad.AdResult;

public abstract class TaBaseLoader<T extends BaseAdWrap> extends BaseAdLoader<T> {

    public TaBaseLoader(final Context context, final AdConfig config, final AdLoadListener listener) {
        super(context, config, listener);
    }

    protected AdResult createResult(TAAdInfo ad) {
        return AdResultFactory.getInstance().createAdResult(config, ad);
    }

    protected AdResult createDefaultResult() {
        return createResult(null);
    }

    @Override
    protected void onReportFilled(AdReport.Builder builder, AdResult adInfo) {
        // A null result leaves the builder unchanged. The width is cast to int, which drops any
        // fraction.
        if (adInfo != null) {
            builder.setAdUnitId(adInfo.getAdUnitId());
            builder.setSourceName(adInfo.getSourceName());
            builder.setWidth((int) adInfo.getWidth());
        }
    }

    @Override
    protected void fillReport(AdReport.Builder builder) {
        // Every report from these loaders gets the same fixed icon URL value.
        builder.setIconUrl("5");
    }
}
