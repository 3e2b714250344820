// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// One express ad: a real view (title and a close child) that render() announces, with click and close.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.Viewer;

/**
 * An express ad. Its view is a FrameLayout holding a TextView with the title and a close child
 * (tag "gdt_express_close", content description "close"). render() posts onRenderSuccess, then
 * the exposure (once) and a click when Viewer.clicks. A click on the view reports onClick; a click
 * on the close child removes the view from its parent and reports onAdClosed.
 */
public class NativeExpressADData2 {

    /** Tag of the close child in the ad's view. */
    private static final String CLOSE_TAG = "gdt_express_close";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String title;
    private final int width;
    private final int height;
    private AdEventListener listener;
    private FrameLayout adView;
    private boolean exposed;

    NativeExpressADData2(Context context, String title, int width, int height) {
        this.context = context;
        this.title = title;
        this.width = width;
        this.height = height;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** Draws the ad; onRenderSuccess follows on the main looper, then the exposure. */
    public void render() {
        getAdView();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onRenderSuccess();
                // The exposure follows the render at once, whether or not the view is attached or
                // visible; the real SDK reports it only once the view is shown on screen.
                if (!exposed) {
                    exposed = true;
                    listener.onExposed();
                    if (Viewer.clicks) {
                        listener.onClick();
                    }
                }
            }
        });
    }

    /** The ad's view (built on first use). */
    public View getAdView() {
        if (adView == null) {
            adView = buildView();
        }
        return adView;
    }

    private FrameLayout buildView() {
        final FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });

        TextView close = new TextView(context);
        close.setText("X");
        close.setTag(CLOSE_TAG);
        close.setContentDescription("close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = root.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(root);
                }
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        return root;
    }

    @Override
    public String toString() {
        return "NativeExpressADData2(" + title + ")";
    }
}
