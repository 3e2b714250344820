/*
 * Wraps a RewardVideoAD and relays its events to a caller's callback. The class implements the
 * callback interface itself, so events reach the caller only through these methods. show stores
 * the caller's listener and starts playback, and each later event is forwarded to that listener.
 * Some events are also reported through AdEventReporter. The video object comes from the first
 * constructor or from setRewardVideoAd, and must be set before show.
 */
package com.to.adsdk.reward;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.VideoAdValidity;
import com.to.adsdk.AdConfig;
import com.to.adsdk.AdEventReporter;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import app.rewardvideo.RewardVideoCallback;

public class GdtRewardAd extends RewardAdBase implements RewardVideoCallback {

    private RewardVideoAD rewardVideoAd;
    /**
     * Set by show and null until then, so events that arrive earlier are only reported, not
     * forwarded.
     */
    private RewardVideoCallback listener;
    /**
     * Only the AdConfig-only constructor fills this; with the other constructor it stays null, and
     * reportEvent passes null as the source name.
     */
    private String placementId;

    public GdtRewardAd(RewardVideoAD rewardVideoAd, AdConfig adConfig) {
        super(adConfig);
        this.rewardVideoAd = rewardVideoAd;
    }

    public GdtRewardAd(AdConfig adConfig) {
        super(adConfig);
        this.placementId = adConfig.getPlacementId();
    }

    @Override
    public boolean isValid() {
        if (rewardVideoAd == null) {
            return false;
        }
        // A video that has already been shown or has expired is invalid; any other validity state
        // passes.
        VideoAdValidity validity = rewardVideoAd.checkValidity();
        return !VideoAdValidity.SHOWED.equals(validity) && !VideoAdValidity.OVERDUE.equals(validity);
    }

    @Override
    public void show(Activity activity, RewardVideoCallback listener) {
        this.listener = listener;
        rewardVideoAd.showAD(activity);
    }

    public void setRewardVideoAd(RewardVideoAD rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    public RewardVideoAD getRewardVideoAd() {
        return rewardVideoAd;
    }

    /**
     * Builds one report from the event code plus this ad's type, placement, creative, slot,
     * request and app ids, then hands it to AdEventReporter. Values go into the builder slots
     * exactly as written here, for example the event code into the placement-id slot; "14" and "8"
     * are the same for every event.
     */
    private void reportEvent(String event) {
        com.to.tosdk.AdReport.Builder builder = new com.to.tosdk.AdReport.Builder();
        builder.setAppId(getAdType());
        builder.setPlacementId(event);
        builder.setImageUrl("14");
        builder.setAdUnitId("8");
        builder.setSourceName(placementId);
        builder.setLandingUrl(getCreativeId());
        builder.setSubtitle(getSlotId());
        builder.setPageName(getRequestId());
        builder.setContent(getAppId());
        AdEventReporter.report(builder.build());
    }

    @Override
    public void onPlayEnd(AdResult adResult) {
        if (listener != null) {
            listener.onPlayEnd(adResult);
        }
    }

    @Override
    public void onPlayStart(AdResult adResult) {
        if (listener != null) {
            listener.onPlayStart(adResult);
        }
    }

    @Override
    public void onAdShow(AdResult adResult) {
        if (listener != null) {
            listener.onAdShow(adResult);
        }
        // The report runs even when no listener is set. Show and click report after forwarding,
        // while reward and close report before forwarding.
        reportEvent("9000000041");
    }

    @Override
    public void onPlayClicked(AdResult adResult) {
        if (listener != null) {
            listener.onPlayClicked(adResult);
        }
        reportEvent("9000000042");
    }

    @Override
    public void onReward(AdResult adResult) {
        reportEvent("9000000097");
        if (listener != null) {
            listener.onReward(adResult);
        }
    }

    @Override
    public void onPlayFailed(AdResult adResult, AdError2 adError2) {
        if (listener != null) {
            listener.onPlayFailed(adResult, adError2);
        }
    }

    @Override
    public void onClosed(AdResult adResult) {
        reportEvent("9000000043");
        if (listener != null) {
            listener.onClosed(adResult);
        }
    }
}
