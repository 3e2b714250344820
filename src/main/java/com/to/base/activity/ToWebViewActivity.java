/*
 * Full-screen in-app browser page: a static start method packs URL, title and a zoom flag into an
 * intent, and onCreate reads them back to configure the WebView, load the URL and show the title.
 * Both the back and close icons simply finish the activity.
 */
package com.to.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.util.WindowUtils;

import com.to.tosdk.R;

public class ToWebViewActivity extends Activity {

    private WebView webView;

    /**
     * An empty URL starts nothing; the new-task flag lets a context that is not an Activity start
     * this screen.
     */
    public static void start(Context context, String url, String title, boolean supportZoom) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ToWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        intent.putExtra("key_support_zoom", supportZoom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_to_web_view);

        WindowUtils.setTranslucentStatusBar(this, 0, 0);
        WindowUtils.setFullScreen(this);

        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // Defaults to false when the extra is missing, which turns zoom off.
        boolean supportZoom = getIntent().getBooleanExtra("key_support_zoom", false);

        // 进行设置
        webSettings.setJavaScriptEnabled(true);   // 启用js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //允许javascript打开窗口
        webSettings.setBlockNetworkImage(false);   // 允许加载网络图片
        webSettings.setDomStorageEnabled(true);// 启用DOM存储
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheMaxSize(1024 * 1024);
        // getDir creates the app-private directory if absent; its path is used for WebView
        // database storage.
        String cacheDirPath = getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setSupportZoom(supportZoom); // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(supportZoom);
        // Pinch zoom follows the flag while the on-screen zoom buttons stay hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportMultipleWindows(true); /// 多窗口
        webSettings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content; the setting exists
            // only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return false;//返回false，由WebView自行加载链接
            }
        });

        String url = getIntent().getStringExtra("key_url");
        // The URL is checked again because the intent may come from somewhere other than start;
        // with none, the page stays blank but the title still shows.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        String title = getIntent().getStringExtra("key_title");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back icon closes the page instead of stepping back through WebView history.
            if (v.getId() == R.id.iv_back) {
                finish();
            } else if (v.getId() == R.id.iv_close) {
                finish();
            }
        }
    };
}
