// Stand-in for the Tencent GDT ad SDK, written for this project (not the real SDK).
// The view a native ad's video plays in: a plain FrameLayout that layouts can inflate.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a native ad's video plays in. */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
