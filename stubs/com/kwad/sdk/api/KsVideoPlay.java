// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// the showing that the full-screen and the reward video ads share: an ad shows once, playing out
// the viewer's session (standin.Viewer).
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.ObjIntConsumer;

import standin.Viewer;

/** Whether one video ad has been shown, and its showing; the ad says what each step tells. */
final class KsVideoPlay {

    /** onVideoPlayError code when the ad cannot be shown (already shown, or no activity). */
    private static final int ERROR_NOT_SHOWABLE = 40004;

    private boolean shown;

    /** True until the ad has been shown. */
    boolean isEnabled() {
        return !shown;
    }

    /**
     * Shows the ad to l (nothing when null), in one post: start, then click (when Viewer.clicks
     * and the viewer stays) and end (told Viewer.leavesEarly). An ad already shown, or shown
     * without an activity, answers error(ERROR_NOT_SHOWABLE) instead.
     */
    <L> void show(Activity activity, final L l, final ObjIntConsumer<L> error,
                  final Consumer<L> start, final Consumer<L> click, final BiConsumer<L, Boolean> end) {
        // The activity is only checked for null, and no screen is opened, while the Kuaishou SDK
        // plays the video in a screen it starts from that activity.
        final boolean showable = !shown && activity != null;
        shown = true;
        final boolean clicks = Viewer.clicks;
        final boolean leavesEarly = Viewer.leavesEarly;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) {
                return;
            }
            if (!showable) {
                error.accept(l, ERROR_NOT_SHOWABLE);
                return;
            }
            start.accept(l);
            if (clicks && !leavesEarly) {
                click.accept(l);
            }
            end.accept(l, leavesEarly);
        });
    }
}
