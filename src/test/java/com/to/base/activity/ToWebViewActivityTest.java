/*
 * Checks ToWebViewActivity end to end. start builds an intent from a URL, a title and a flag, and
 * Robolectric captures that intent instead of launching it. The activity built from it must load
 * the URL into its WebView, show the title, and finish when its close view is clicked.
 */
package com.to.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.to.tosdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToWebViewActivityTest {

    @Test
    public void startOpensThePageWithItsTitleAndCloseFinishes() {
        Application application = RuntimeEnvironment.getApplication();
        ToWebViewActivity.start(application, "http://localhost/help.html", "Help", false);
        // Robolectric records started activities rather than running them, so the intent is taken
        // from the application's shadow and replayed through buildActivity.
        Intent intent = shadowOf(application).getNextStartedActivity();

        // setup runs create, start and resume, so the views exist and the load has been requested
        // before the checks.
        ToWebViewActivity activity = Robolectric.buildActivity(ToWebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("http://localhost/help.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Help", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
