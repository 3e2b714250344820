// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// A picture of a feed ad, by url.
package com.bytedance.sdk.openadsdk;

/** One picture url of an ad. */
public class TTImage {

    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** True when there is a url to load. */
    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
