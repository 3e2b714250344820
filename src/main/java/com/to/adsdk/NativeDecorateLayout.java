/*
 * A FrameLayout whose decorate call adds a small text mark in its top end corner, at most once.
 */
package com.to.adsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The frame a native template lays over its media once the media is ready: a small "AD" mark.
 */
public class NativeDecorateLayout extends FrameLayout {

    public NativeDecorateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void decorate() {
        // Any child counts, including ones inflated from XML. A layout that already has children
        // never gets the mark, and repeat calls add nothing.
        if (getChildCount() > 0) {
            return;
        }
        TextView mark = new TextView(getContext());
        mark.setText("AD");
        mark.setTextColor(0xFFFFFFFF);
        mark.setBackgroundColor(0x99000000);
        addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }
}
