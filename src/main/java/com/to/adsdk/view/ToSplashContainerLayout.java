/*
 * Frame layout for the splash area whose visibility can only be set to VISIBLE; GONE and INVISIBLE
 * requests are dropped, so callers cannot hide it through setVisibility.
 */
package com.to.adsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ToSplashContainerLayout extends FrameLayout {

    public ToSplashContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToSplashContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {

    }


    @Override
    public void setVisibility(int visibility) {
        // 不允许隐藏容器
        if (GONE == visibility || INVISIBLE == visibility) {
            return;
        }
        super.setVisibility(visibility);
    }
}
