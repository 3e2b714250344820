/*
 * Base class for this package's per-format loaders. It turns the network's ATAdInfo into an
 * AdResult through ATEventReporter, and it fills report builders from that info. Subclasses call
 * buildAdInfo with the info a callback supplies, or buildDefaultAdInfo when the callback supplies
 * none.
 */
package com.to.adsdk.loader.anythink;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.to.adsdk.AdConfig;
import com.to.adsdk.f.base.BaseAdWrap;
import com.to.adsdk.loader.ATEventReporter;
import com.to.adsdk.loader2.BaseAdLoader;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.tosdk.AdReport;
import core.sdk.ad.AdResult;

public abstract class AnythinkAdLoader<T extends BaseAdWrap> extends BaseAdLoader<T> {

    public AnythinkAdLoader(Context context, AdConfig config, AdLoadListener listener) {
        super(context, config, listener);
    }

    protected AdResult buildAdInfo(ATAdInfo adInfo){
        return ATEventReporter.getInstance().createAdResult(config, adInfo);
    }

    protected AdResult buildDefaultAdInfo(){
        return buildAdInfo(null);
    }

    @Override
    protected void onReportFilled(AdReport.Builder builder, AdResult adInfo) {
        // The builder is left untouched when the result or its ATAdInfo is null. Otherwise it gets
        // the network firm id, the network placement id and the ecpm level. The ecpm is stored in
        // the width field, truncated to int, so 12.9 becomes 12.
        if (adInfo == null) {
            return;
        }

        ATAdInfo atAdInfo = adInfo.getAdInfo();
        if (atAdInfo == null) {
            return;
        }

        builder.setAdUnitId(String.valueOf(atAdInfo.getNetworkFirmId()));
        builder.setSourceName(atAdInfo.getNetworkPlacementId());
        builder.setEcpmLevel(atAdInfo.getEcpmLevel());
        builder.setWidth((int) atAdInfo.getEcpm());
    }

    @Override
    protected void fillReport(AdReport.Builder builder) {
        builder.setIconUrl("2");
    }

}
