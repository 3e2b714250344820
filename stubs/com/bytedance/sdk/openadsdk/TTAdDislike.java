// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// The "not interested" dialog of a feed ad: the simulated viewer picks the first reason.
package com.bytedance.sdk.openadsdk;

/** Dislike dialog of one ad. */
public class TTAdDislike {

    private final String title;
    private DislikeInteractionCallback callback;

    TTAdDislike(String title) {
        this.title = title;
    }

    /** What the viewer does with the dialog. */
    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    /** Posts onShow, then onSelected(0, "not interested in <title>", false). */
    public void showDislikeDialog() {
        TTAdNative.post(() -> {
            DislikeInteractionCallback c = callback;
            if (c == null) {
                return;
            }
            c.onShow();
            c.onSelected(0, "not interested in " + title, false);
        });
    }
}
