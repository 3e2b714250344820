// Stand-in for the ByteDance/Pangle "TT" ad SDK, written for this project (not the real SDK).
// Download progress of the app an ad advertises (see TTAdNative.download for what is called).
package com.bytedance.sdk.openadsdk;

/** Told about the download of the advertised app after a click on an ad. */
public interface TTAppDownloadListener {

    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
