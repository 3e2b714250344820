/*
 * Returns the SDK version code as a fixed integer.
 */
package com.to.tosdk;

public class SdkVersion {
    public static int getVersionCode() {
        return 560;
    }
}
