// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// an ad request (position id and reward callback data); it also builds the ad data it answers.
package com.kwad.sdk.api;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** One ad request, made by {@link Builder#build()}. */
public class KsScene {

    private final long posId;
    private final Map<String, String> rewardCallbackExtraData;

    KsScene(long posId, Map<String, String> rewardCallbackExtraData) {
        this.posId = posId;
        this.rewardCallbackExtraData = rewardCallbackExtraData;
    }

    /** The position id; a value <= 0 is the "empty id". */
    long getPosId() {
        return posId;
    }

    /** Whether the request names a position (a posId > 0). */
    boolean hasPosId() {
        return posId > 0;
    }

    /** Data to send along with the reward callback (never null). */
    Map<String, String> getRewardCallbackExtraData() {
        return rewardCallbackExtraData;
    }

    /**
     * Builds the data of the ad this request is answered with: one AdInfo whose texts come from
     * the position id and the kind of ad (e.g. "Reward video").
     */
    AdTemplate newAdTemplate(String kind) {
        // The real SDK fills this data from the ad it receives; this stub makes up every text from
        // posId and kind, so two requests for the same position get identical ads.
        AdInfo.AdBaseInfo base = new AdInfo.AdBaseInfo();
        base.corporationName = "Advertiser " + posId;
        base.productName = kind + " ad " + posId;
        base.adDescription = kind + " ad shown for position " + posId;
        base.appName = "App " + posId;
        base.appPackageName = "com.kwad.standin.app" + posId;
        AdInfo info = new AdInfo();
        info.adBaseInfo = base;
        AdTemplate template = new AdTemplate();
        template.adInfoList = new ArrayList<>();
        template.adInfoList.add(info);
        return template;
    }

    /** Builds a scene for one position id. */
    public static class Builder {

        private final long posId;
        private Map<String, String> rewardCallbackExtraData = new HashMap<>();

        public Builder(long posId) {
            this.posId = posId;
        }

        /** Data the reward callback carries (copied). */
        public Builder rewardCallbackExtraData(Map<String, String> data) {
            rewardCallbackExtraData = data == null ? new HashMap<String, String>() : new HashMap<>(data);
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, Collections.unmodifiableMap(rewardCallbackExtraData));
        }
    }
}
