/*
 * Static applyConfig accepts a Context and SdkConfig and returns immediately.
 */
package com.to.tosdk;

import android.content.Context;

public class SdkConfigUtil {
    public static void applyConfig(Context context, SdkConfig config) {}
}
