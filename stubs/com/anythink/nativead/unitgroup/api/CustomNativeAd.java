// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// CustomNativeAd: the material of one native ad (texts built from the placement, picture urls).
package com.anythink.nativead.unitgroup.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.Viewer;

/**
 * The material a renderer draws: title, description and call to action built from the placement
 * id, picture urls from standin.Viewer.imageUrl. It is a self-rendered ad (not express). A close
 * view given through setExtraInfo becomes the ad's close control.
 */
public class CustomNativeAd {

    private final Context context;
    private final String placementId;
    private final View.OnClickListener closeAction;
    private ExtraInfo extraInfo;

    /** closeAction is what a click on the close view (see setExtraInfo) does; may be null. */
    public CustomNativeAd(Context context, String placementId, View.OnClickListener closeAction) {
        this.context = context;
        this.placementId = placementId;
        this.closeAction = closeAction;
    }

    /** Always false: the app lays the ad out itself from the getters. */
    public boolean isNativeExpress() {
        return false;
    }

    /**
     * The ad's own media view, for an ad without a picture (standin.Viewer.imageUrl unset): a
     * FrameLayout showing the title. Null when there is a picture, which the app shows itself.
     */
    public View getAdMediaView(View parent, int width) {
        if (Viewer.imageUrl != null) {
            return null;
        }
        Context ctx = parent != null ? parent.getContext() : context;
        FrameLayout media = new FrameLayout(ctx);
        TextView text = new TextView(ctx);
        text.setText(getTitle());
        text.setGravity(Gravity.CENTER);
        media.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return media;
    }

    /** Takes the close view: clicking it then raises the ad's dislike (close) callback. */
    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
        if (extraInfo != null && extraInfo.closeView != null && closeAction != null) {
            extraInfo.closeView.setOnClickListener(closeAction);
        }
    }

    public String getAdFrom() {
        return "AnyThink";
    }

    /** No ready-made icon view: the app loads the icon from getIconImageUrl(). */
    public View getAdIconView() {
        return null;
    }

    /** No logo bitmap: the app uses getAdChoiceIconUrl(). */
    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return Viewer.imageUrl;
    }

    public String getCallToActionText() {
        return "Open " + placementId;
    }

    public String getDescriptionText() {
        return "Native ad for placement " + placementId;
    }

    public String getIconImageUrl() {
        return Viewer.imageUrl;
    }

    public String getMainImageUrl() {
        return Viewer.imageUrl;
    }

    public String getTitle() {
        return "AnyThink native " + placementId;
    }

    /** Extra views the app gives the ad. */
    public static class ExtraInfo {

        private final View closeView;

        private ExtraInfo(View closeView) {
            this.closeView = closeView;
        }

        /** Builds an ExtraInfo. */
        public static class Builder {

            private View closeView;

            public Builder setCloseView(View closeView) {
                this.closeView = closeView;
                return this;
            }

            public ExtraInfo build() {
                return new ExtraInfo(closeView);
            }
        }
    }
}
