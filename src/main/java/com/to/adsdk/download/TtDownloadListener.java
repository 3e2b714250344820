/*
 * Same reporting flow as the other download listener but for TTAppDownloadListener callbacks:
 * start, finish and install each report once through the TTAdLoader singleton, while idle, pause
 * and failure are only logged. Finish and install try to read the package name from the downloaded
 * file first, on a background thread, and keep it for later reports.
 */
package com.to.adsdk.download;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.to.adsdk.loader.TTAdLoader;
import app.activity.ActivityTracker;
import app.util.Logger;
import com.to.tosdk.AdReport;

public class TtDownloadListener implements TTAppDownloadListener {

    /**
     * Each flag is set before its report is sent and never cleared, so each stage reports at most
     * once per listener.
     */
    private boolean startReported;
    private boolean finishReported;
    private boolean installReported;
    private com.to.adsdk.AdConfig config;
    /**
     * Null until a finish or install callback resolves it; once non-empty, later reports reuse it
     * without parsing again.
     */
    private String packageName;

    public TtDownloadListener(com.to.adsdk.AdConfig config) {
        this.config = config;
    }

    /**
     * The package name is sent as the source and the app name as the token.
     */
    private void reportEvent(String event, String appName) {
        String adName = config != null ? config.getTitle() : "";
        // No ad info object goes to the builder, since these callbacks supply none.
        AdReport.Builder builder = TTAdLoader.getInstance().buildEventBuilder(event, adName, config);
        builder.setSource(packageName);
        builder.setToken(appName);
        TTAdLoader.getInstance().sendReport(builder.build());
    }

    private void resolveAndReport(final String event, String path, final String appName) {
        // 尚无包名时先从下载文件解析包名，再上报
        if (TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(path)) {
            // The report then runs on the resolver's worker thread; a failed parse still reports,
            // with a null source.
            PackageNameResolver.resolvePackageName(ActivityTracker.getApplication(), path, new PackageNameResolver.PackageNameCallback() {
                @Override
                public void onResolved(String packageName) {
                    TtDownloadListener.this.packageName = packageName;
                    reportEvent(event, appName);
                }
            });
        } else {
            reportEvent(event, appName);
        }
    }

    @Override
    public void onIdle() {
        Logger.info("ToSdk", "ToTTAppDownloadListener", "onIdle");
    }

    @Override
    public void onDownloadActive(long l, long l1, String fileName, String appName) {
        Logger.info("ToSdk", "ToTTAppDownloadListener", "onDownloadActive", fileName, appName);

        // Only the first active callback reports; later ones only log.
        if (!startReported) {
            startReported = true;
            reportEvent("9000000044", appName);
        }
    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {
        Logger.info("ToSdk", "ToTTAppDownloadListener", "onDownloadPaused");
    }

    @Override
    public void onDownloadFailed(long l, long l1, String fileName, String appName) {
        // A failure does not reset the flags, so a retried download sends no second start report.
        Logger.info("ToSdk", "ToTTAppDownloadListener", "onDownloadFailed");
    }

    @Override
    public void onDownloadFinished(long l, String fileName, String appName) {
        Logger.info("ToSdk", "ToTTAppDownloadListener", "onDownloadFinished");

        if (!finishReported) {
            finishReported = true;
            // 下载完成
            resolveAndReport("9000000045", fileName, appName);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Logger.info("ToSdk", "ToTTAppDownloadListener", "onInstalled", fileName, appName);

        if (!installReported) {
            installReported = true;
            // 安装完成
            resolveAndReport("9000000046", fileName, appName);
        }
    }
}
