/*
 * Listens to download callbacks from the ATAppDownloadListener interface for one ad and turns them
 * into at most one report per stage: start, download finished and installed. Each report is built
 * by the ATEventReporter singleton from the ad config and the ATAdInfo, and sent through it.
 * Finish and install reports first try to read the package name out of the downloaded file on a
 * background thread, and the name found is kept for later reports from the same listener.
 */
package com.to.adsdk.download;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.to.adsdk.loader.ATEventReporter;
import app.activity.ActivityTracker;
import app.util.Logger;
import com.to.tosdk.AdReport;

public class AtDownloadListener implements com.anythink.china.api.ATAppDownloadListener {

    /**
     * Each flag is set before its report is sent, so repeated callbacks for the same stage send
     * nothing more; the flags are never reset.
     */
    private boolean startReported;
    private boolean finishReported;
    private boolean installReported;
    private com.to.adsdk.AdConfig config;
    /**
     * Null until a finish or install callback resolves it from the file; once it is non-empty,
     * later reports reuse it and no further parsing is done.
     */
    private String packageName;

    public AtDownloadListener(com.to.adsdk.AdConfig config) {
        this.config = config;
    }

    /**
     * The package name is sent as the source and the app name as the token.
     */
    private void reportEvent(String event, String appName, ATAdInfo adInfo) {
        // A null config gives an empty ad name, but the null config is still handed to the
        // builder.
        String adName = config != null ? config.getTitle() : "";
        AdReport.Builder builder = ATEventReporter.getInstance().buildEventBuilder(event, adName, config, adInfo);
        builder.setSource(packageName);
        builder.setToken(appName);
        ATEventReporter.getInstance().report(builder.build());
    }

    private void resolveAndReport(final String event, String path, final String appName, final ATAdInfo adInfo) {
        // 尚无包名时先从下载文件解析包名，再上报
        if (TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(path)) {
            // When resolution runs, the callback and so the report run on the resolver's worker
            // thread, not the caller's; if parsing fails the report still goes out with a null
            // source.
            PackageNameResolver.resolvePackageName(ActivityTracker.getApplication(), path, new PackageNameResolver.PackageNameCallback() {
                @Override
                public void onResolved(String packageName) {
                    AtDownloadListener.this.packageName = packageName;
                    reportEvent(event, appName, adInfo);
                }
            });
        } else {
            reportEvent(event, appName, adInfo);
        }
    }

    @Override
    public void onDownloadStart(ATAdInfo atAdInfo, long l, long l1, String fileName, String appName) {
        Logger.info("ToSdk", "ToATAppDownloadListener", "onDownloadStart", fileName, appName);

        // No file path is resolved here, so the start report carries whatever package name is
        // already known, which is null for a fresh listener.
        if (!startReported) {
            startReported = true;
            reportEvent("9000000044", appName, atAdInfo);
        }
    }

    @Override
    public void onDownloadUpdate(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadPause(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

    }

    @Override
    public void onDownloadFinish(ATAdInfo atAdInfo, long l, String fileName, String appName) {
        if (!finishReported) {
            finishReported = true;
            // 下载完成
            resolveAndReport("9000000045", fileName, appName, atAdInfo);
        }
    }

    @Override
    public void onDownloadFail(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

    }

    @Override
    public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
        Logger.info("ToSdk", "ToATAppDownloadListener", "onInstalled", fileName, appName);

        if (!installReported) {
            installReported = true;
            // 安装完成
            resolveAndReport("9000000046", fileName, appName, atAdInfo);
        }
    }
}
