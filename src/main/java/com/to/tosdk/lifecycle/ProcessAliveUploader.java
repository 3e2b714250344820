/*
 * Reports, at a fixed interval, how many whole minutes have passed since the app was first
 * installed, only in the main process and only during the first two hours after installation.
 * startUploading checks those limits, replaces any running scheduler with a one-thread scheduler
 * and runs a task that recomputes the elapsed time on every tick; once two hours have passed the
 * task shuts its own scheduler down. The single shared instance comes from getInstance through a
 * lazily loaded holder class.
 */
package com.to.tosdk.lifecycle;

import app.sdk.common.net.AppConfig;
import com.to.tosdk.AdReport;
import core.sdk.common.util.AppUtils;
import app.util.Logger;

import app.activity.ActivityTracker;
import base.app.sdk.store.AppInstallInfo;

import com.lib.sensors.SensorsTracker;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessAliveUploader {

    /**
     * Null while nothing is scheduled; stopScheduler nulls it after shutting it down.
     */
    private ScheduledExecutorService scheduler;

    private ProcessAliveUploader() {

    }

    private static class InstanceHolder {
        private static final ProcessAliveUploader INSTANCE = new ProcessAliveUploader();
    }

    public static ProcessAliveUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void uploadAliveTime(long aliveTime) {
        Logger.debug("ProcessAliveUploader", "upload", aliveTime);
        AdReport.Builder builder = new AdReport.Builder();
        builder.setPlacementId("9000000096");
        // The minute count travels as a decimal string in the report's URL field, so 7 becomes
        // "7".
        builder.setReportUrl(String.valueOf(aliveTime));
        // Each tick reports to two sinks: an AdReport upload and a Sensors event.
        AppConfig.upload("", builder.build(), null);
        JSONObject obj = new JSONObject();
        try {
            obj.put("process_time", aliveTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.getInstance().trackEvent("AppInstallProcess", obj);
    }

    private void stopScheduler() {
        if (scheduler != null && !scheduler.isShutdown()) {
            Logger.debug("ProcessAliveUploader", "shutdown");
            scheduler.shutdown();
            scheduler =null;
        }
    }

    public void startUploading(int intervalMinute) {
        if (!AppUtils.isMainProcess(ActivityTracker.getApplication())) {
            return;
        }
        Logger.debug("ProcessAliveUploader", "checkToStart", intervalMinute);
        if (intervalMinute < 0) {//   0 表示默认 3 分钟
            return;
        }
        // 2 * 60 * 60 * 1000 is 7,200,000 ms, two hours, and fits in an int before being compared
        // with the long difference.
        if (System.currentTimeMillis() - AppInstallInfo.getFirstInstallTime() > 2 * 60 * 60 * 1000) {
            Logger.debug("ProcessAliveUploader", "超过指定时间不上报");
            return;
        }
        if (intervalMinute == 0) {
            intervalMinute = 3;
        }
        // Shutting the old scheduler down first keeps repeated calls from running two upload tasks
        // at once.
        stopScheduler();
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                long firstInstallTime = AppInstallInfo.getFirstInstallTime();
                long totalAliveTime = System.currentTimeMillis() - firstInstallTime;
                if (totalAliveTime > 2 * 60 * 60 * 1000) {
                    stopScheduler();
                    return;
                }
                // Integer division floors: 179,999 ms gives 2 minutes.
                long processTimeMinute = totalAliveTime / 1000 / 60;
                uploadAliveTime(processTimeMinute);
            }
        }, 0,intervalMinute, TimeUnit.MINUTES);
        Logger.debug("ProcessAliveUploader", "scheduleAtFixedRate", intervalMinute);
    }

}
