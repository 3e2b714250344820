/*
 * Common base for the loaders that use the com.kwad ad SDK. It sets a fixed ad unit id on reports,
 * builds results through KSEventReporter, and maps the placement tag to the numeric position id
 * that the SDK's scenes need.
 */
package com.to.adsdk.e.ks;

import android.content.Context;

import com.to.adsdk.AdConfig;
import com.to.adsdk.f.base.BaseAdWrap;
import com.to.adsdk.loader.KSEventReporter;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.loader2.BaseAdLoader;
import com.to.tosdk.AdReport;

import core.sdk.ad.AdResult;

public abstract class KsBaseLoader<T extends BaseAdWrap> extends BaseAdLoader<T> {

    public KsBaseLoader(Context context, AdConfig config, AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void fillReport(AdReport.Builder builder) {
        builder.setAdUnitId("28");
    }

    protected AdResult buildResult() {
        return KSEventReporter.getInstance().createAdResult(config);
    }

    protected long getPosId() {
        return KSEventReporter.getInstance().getPosId(getPlacementTag());
    }


}
