// Stand-in for the Kuaishou (KS) ad SDK, written for this project (not the real SDK):
// the support Fragment a splash ad is shown in; its view shows the ad's title.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.Viewer;

/**
 * Made by {@link KsSplashScreenAd#getFragment}. On its first resume it posts, in order:
 * onAdShowStart, onAdClicked (when Viewer.clicks), then onAdShowEnd (onSkippedAd instead when
 * Viewer.leavesEarly); for an ad already shown it posts onAdShowError instead. Public with a
 * no-arg constructor only because the FragmentManager requires it; one recreated that way shows
 * an empty view and tells nothing.
 */
public class KsSplashFragment extends Fragment {

    /** onAdShowError code when the ad was already shown. */
    private static final int ERROR_ALREADY_SHOWN = 40005;

    private String title;
    private boolean showable;
    private KsSplashScreenAd.SplashScreenAdInteractionListener listener;
    private boolean started;

    public KsSplashFragment() {
    }

    KsSplashFragment(String title, boolean showable,
                     KsSplashScreenAd.SplashScreenAdInteractionListener listener) {
        this.title = title;
        this.showable = showable;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the title is drawn here, as centered text, with no ad creative and no skip control,
        // while the Kuaishou SDK's splash fragment shows the ad itself.
        FrameLayout root = new FrameLayout(inflater.getContext());
        TextView text = new TextView(inflater.getContext());
        text.setText(title == null ? "" : title);
        text.setGravity(Gravity.CENTER);
        root.addView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started || listener == null) {
            return;
        }
        started = true;
        final KsSplashScreenAd.SplashScreenAdInteractionListener l = listener;
        final boolean clicks = Viewer.clicks;
        final boolean leavesEarly = Viewer.leavesEarly;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!showable) {
                    l.onAdShowError(ERROR_ALREADY_SHOWN, "splash ad already shown");
                    return;
                }
                l.onAdShowStart();
                if (clicks) {
                    l.onAdClicked();
                }
                if (leavesEarly) {
                    l.onSkippedAd();
                } else {
                    l.onAdShowEnd();
                }
            }
        });
    }
}
