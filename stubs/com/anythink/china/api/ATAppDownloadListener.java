// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// ATAppDownloadListener: told about the app download that a click on an ad starts.
package com.anythink.china.api;

import com.anythink.core.api.ATAdInfo;

/**
 * Download progress of the app an ad advertises. The stand-in calls onDownloadStart and then
 * onDownloadFinish (with standin.Viewer.downloadFile as the file name) when an ad is clicked.
 */
public interface ATAppDownloadListener {

    void onDownloadStart(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadUpdate(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPause(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinish(ATAdInfo adInfo, long totalBytes, String fileName, String appName);

    void onDownloadFail(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onInstalled(ATAdInfo adInfo, String fileName, String appName);
}
