// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// A feed (self-rendered) ad: texts built from the request, one picture at standin.Viewer.imageUrl
// or else a video view; clicks on the registered views are reported to the listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Viewer;

/** A loaded feed ad; it is shown once, when its views are first registered. */
public class TTFeedAd extends TTNativeAd {

    private final Context context;
    private final String codeId;
    private final String title;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike dislike;
    private View videoView;
    private Bitmap logo;
    private boolean shown;

    TTFeedAd(Context context, String codeId, String title) {
        this.context = context;
        this.codeId = codeId;
        this.title = title;
    }

    /**
     * A click on one of creativeViews raises onAdCreativeClick, on one of clickViews (only)
     * onAdClicked; either also runs the download. The first registration posts onAdShow, then,
     * when Viewer.clicks, a click on the first creative view (else the first click view, else the
     * container).
     */
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews,
            final List<View> creativeViews, AdInteractionListener listener) {
        this.listener = listener;
        final List<View> clicks = nonNull(clickViews);
        final List<View> creatives = nonNull(creativeViews);
        for (View v : clicks) {
            v.setOnClickListener(clicked -> click(clicked, false));
        }
        for (View v : creatives) {
            v.setOnClickListener(clicked -> click(clicked, true));
        }
        if (shown) {
            return;
        }
        shown = true;
        // In the real SDK onAdShow follows the ad's actual exposure on screen; this stub posts it
        // once, on the first registration, and may then raise a simulated click in the same post.
        TTAdNative.post(() -> {
            if (this.listener != null) {
                this.listener.onAdShow(this);
            }
            if (Viewer.clicks) {
                if (!creatives.isEmpty()) {
                    click(creatives.get(0), true);
                } else if (!clicks.isEmpty()) {
                    click(clicks.get(0), false);
                } else {
                    click(container, false);
                }
            }
        });
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        if (dislike == null) {
            dislike = new TTAdDislike(title);
        }
        return dislike;
    }

    /** 3 (one large picture) when Viewer.imageUrl is set, else 5 (video). */
    public int getImageMode() {
        return Viewer.imageUrl != null ? 3 : 5;
    }

    /** The video view: a plain view. */
    public View getAdView() {
        if (videoView == null) {
            // The real SDK returns a view that plays the ad's video; this stub returns a plain
            // black view that plays nothing.
            videoView = new View(TTAdNative.viewContext(context));
            videoView.setBackgroundColor(Color.BLACK);
        }
        return videoView;
    }

    /** One picture at Viewer.imageUrl, or none. */
    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        if (Viewer.imageUrl != null) {
            images.add(new TTImage(Viewer.imageUrl));
        }
        return images;
    }

    /** A small grey "ad" mark. */
    public Bitmap getAdLogo() {
        if (logo == null) {
            logo = Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888);
            logo.eraseColor(Color.GRAY);
        }
        return logo;
    }

    public String getButtonText() {
        return getInteractionType() == 4 ? "Download" : "Open";
    }

    public String getDescription() {
        // The real SDK returns the description delivered with the loaded ad; this stub builds a
        // fixed text from the code id.
        return "Feed ad of code id " + codeId;
    }

    /** The picture at Viewer.imageUrl, or null. */
    public TTImage getIcon() {
        return Viewer.imageUrl != null ? new TTImage(Viewer.imageUrl) : null;
    }

    public String getTitle() {
        return title;
    }

    private void click(View view, boolean creative) {
        if (listener != null) {
            if (creative) {
                listener.onAdCreativeClick(view, this);
            } else {
                listener.onAdClicked(view, this);
            }
        }
        TTAdNative.download(downloadListener, title);
    }

    private static List<View> nonNull(List<View> views) {
        if (views == null) {
            return Collections.emptyList();
        }
        List<View> out = new ArrayList<>();
        for (View v : views) {
            if (v != null) {
                out.add(v);
            }
        }
        return out;
    }
}
