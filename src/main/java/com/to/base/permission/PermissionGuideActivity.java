/*
 * Shows a text banner at the top of the screen in a window that lets touches pass through, and
 * closes it after five seconds, on a touch outside it, or when a dismissal is requested for the
 * matching tips key. Two static fields carry state between the static show and requestDismiss
 * calls and the running activity, so a dismissal can cancel a launch still waiting on its 50 ms
 * delay or close a banner already shown. finish clears that shared state so the next show starts
 * fresh.
 */
package com.to.base.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.Logger;
import lib.common.base.config.SdkConfig;

import core.lib.data.config.ConfigHolder;

import com.to.tosdk.R;

public class PermissionGuideActivity extends Activity {

    /**
     * Key of the most recent show call, compared by requestDismiss; it is separate from the text
     * that is displayed.
     */
    private static String tips;
    /**
     * Set by requestDismiss and read by the pending launch, onCreate and the timer ticks; each of
     * them clears it when acting on it, directly or through finish.
     */
    private static boolean dismissRequested;
    private CountDownTimer countDownTimer;

    public static void show(final Activity activity, final String text, String tips) {
        SdkConfig sdkConfig = ConfigHolder.sdkConfig;
        // Unless the SDK config is present and ready, nothing is shown and tips is not updated.
        if (sdkConfig != null && sdkConfig.isReady()) {
            PermissionGuideActivity.tips = tips;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dismissRequested) {
                        // 已请求关闭，不再启动引导界面
                        dismissRequested = false;
                        return;
                    }
                    // The calling activity may have gone away during the 50 ms delay; the launch
                    // is skipped then.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        Intent intent = new Intent(activity, PermissionGuideActivity.class);
                        intent.putExtra("ARG_TIPS", text);
                        activity.startActivity(intent);
                    }
                }
            }, 50);
        }
    }


    public static void requestDismiss(String tips) {
        // 仅当与当前提示一致时才请求关闭
        if (TextUtils.equals(PermissionGuideActivity.tips, tips)) {
            dismissRequested = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.debug("PermissionGuideActivity", "dispatchTouchEvent", ev.getAction());

        // 点击窗口外部时关闭
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // The event is still passed on to super after finishing.
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clearing both statics here keeps an old key or request from affecting the next show.
        tips = null;
        dismissRequested = false;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 竖屏显示（Android 8.0 除外）
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 窗口不拦截触摸事件
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |              //不接收触摸
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |                    //不阻塞 MotionEvent
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);                    //接受 ACTION_OUTSIDE 事件

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;                    //顶部水平居中
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.to_layout_permission_guide);

        if (getIntent() != null) {
            ((TextView) findViewById(R.id.tips)).setText(getIntent().getStringExtra("ARG_TIPS"));
        }

        // A dismissal that arrived between the launch and this point closes the banner at once,
        // before any timer starts.
        if (dismissRequested) {
            finish();
            return;
        }

        // Runs at most 5000 ms and checks every 500 ms, so a requested dismissal takes effect
        // within about half a second.
        countDownTimer = new CountDownTimer(5000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (dismissRequested) {
                    finish();
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug("PermissionGuideActivity", "onDestroy");
    }
}
