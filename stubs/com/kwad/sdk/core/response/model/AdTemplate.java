// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// the data an ad was built from; each stand-in ad keeps one in its private field "adTemplate".
package com.kwad.sdk.core.response.model;

import java.util.List;

/** What the server answered for one ad request: the ads' infos (one per ad). */
public class AdTemplate {

    /** The ads' infos; the stand-in fills exactly one. */
    public List<AdInfo> adInfoList;
}
