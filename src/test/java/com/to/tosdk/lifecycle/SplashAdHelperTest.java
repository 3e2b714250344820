/*
 * Drives the return-to-app splash as the system would: a close-system-dialogs broadcast with
 * reason homekey, then the page paused, stopped, restarted and resumed. Afterwards the test reads
 * which activity, if any, was started. SplashAdHelper's static lastShowTime and listener, and the
 * process-wide ActivityTracker started count, are shared across tests, so setUp and tearDown reset
 * them and stop leftover activities. Each test then varies the elapsed time, the page type or the
 * withdraw switch. The splash tests run the started InternalSplashAdActivity to its end to check
 * what it shows and that it finishes.
 */
package com.to.tosdk.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cocos.game.AppActivity;
import com.to.tosdk.NoInternalSplashAd;
import com.to.tosdk.R;
import com.to.tosdk.activity.InternalSplashAdActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.activity.ActivityTracker;
import testsupport.ServerRule;

/**
 * The return-to-app splash, through the callbacks GameApplication registers: a home-key broadcast,
 * then the app's activity stopped and started again, as the system does.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdHelperTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Names passed to onSplashTriggered and activities passed to onSplashFinished, in call order,
     * for the assertions.
     */
    private final List<String> triggered = new ArrayList<>();
    private final List<Activity> finished = new ArrayList<>();

    /**
     * An activity carrying the NoInternalSplashAd marker, used to check that a marked page gets no
     * splash.
     */
    public static class MarkedActivity extends Activity implements NoInternalSplashAd {
    }

    @Before
    public void setUp() throws Exception {
        // Leftovers are stopped before the static state is reset, so each test begins with nothing
        // started and no splash shown yet.
        stopStartedActivities();
        SplashAdHelper.lastShowTime = 0;
        SplashAdHelper.listener = new SplashAdHelper.SplashListener() {
            @Override
            public void onSplashTriggered(String simpleName) {
                triggered.add(simpleName);
            }

            @Override
            public void onSplashFinished(Activity activity) {
                finished.add(activity);
            }

            @Override
            public boolean shouldSkipSplash() {
                return false;
            }
        };
        // Every test starts with the splash switched on and a 60-second interval; tests that need
        // it off call withdraw(0) themselves.
        withdraw(1);
    }

    @After
    public void tearDown() {
        stopStartedActivities();
        SplashAdHelper.listener = null;
        SplashAdHelper.lastShowTime = 0;
    }

    /** The started count is shared by every test in the JVM: stop what earlier tests left started. */
    private static void stopStartedActivities() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        // The loop is capped at 100 stops, so a tracker that keeps reporting a started activity
        // cannot hang setUp.
        for (int i = 0; i < 100 && tracker.isAnyActivityStarted(); i++) {
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(tracker.getTopStartedActivity());
        }
    }

    private void withdraw(int enabled) throws Exception {
        server.set("withdraw", new JSONObject().put("internal_splash_ad_switch", enabled)
                .put("internal_splash_ad_interval", 60));
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        // Clearing the started intents drops anything setup itself launched, so pressHomeAndReturn
        // reads only what the return starts.
        shadowOf(application).clearNextStartedActivities();
        return controller;
    }

    /** Home key, the page stopped, then started again: the intent it starts, or null. */
    private Intent pressHomeAndReturn(ActivityController<?> page) {
        application.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Idling the main looper delivers the broadcast before the lifecycle steps, so receivers
        // see the home key before the page stops.
        shadowOf(Looper.getMainLooper()).idle();
        page.pause().stop().restart().resume();
        // Only the first intent is taken and the rest are cleared, so the next call starts from an
        // empty list.
        Intent started = shadowOf(application).getNextStartedActivity();
        shadowOf(application).clearNextStartedActivities();
        return started;
    }

    @Test
    public void returnFromHomeStartsTheSplashAndTellsTheListener() {
        ActivityController<AppActivity> game = open(AppActivity.class);

        Intent started = pressHomeAndReturn(game);

        assertEquals(InternalSplashAdActivity.class.getName(), started.getComponent().getClassName());
        // The listener receives the returning activity's simple name.
        assertEquals(List.of("AppActivity"), triggered);
    }

    @Test
    public void noSplashWithinTheIntervalNorForAMarkedPageNorWhenSwitchedOff() throws Exception {
        ActivityController<AppActivity> game = open(AppActivity.class);
        assertNotNull(pressHomeAndReturn(game));
        SplashAdHelper.lastShowTime -= 59_000; // shown 59 s ago, the interval being 60 s
        assertNull("within the interval", pressHomeAndReturn(game));
        // Dropping the interval key must not shorten it: the show from 59 s ago still blocks this
        // return.
        server.set("withdraw", new JSONObject().put("internal_splash_ad_switch", 1));
        assertNull("within the default interval of 60 s", pressHomeAndReturn(game));

        // Resetting lastShowTime removes the interval as a cause. The game is stopped first so
        // that only the marked page returns.
        SplashAdHelper.lastShowTime = 0;
        game.pause().stop();
        ActivityController<MarkedActivity> marked = open(MarkedActivity.class);
        assertNull("NoInternalSplashAd", pressHomeAndReturn(marked));
        marked.pause().stop();

        // With the switch off, even a return with lastShowTime at 0 starts nothing; over the whole
        // test only the first return reached the listener.
        withdraw(0);
        game.restart().resume();
        assertNull("switched off", pressHomeAndReturn(game));
        assertEquals(1, triggered.size());
    }

    /** The splash page a return starts, run to its end; its container. */
    private ViewGroup runSplash(ActivityController<AppActivity> game) {
        // The splash is built from the intent the return started, so its source is the game.
        // Idling runs the ad to its end, after which the page must be finishing and the listener
        // must have been told of the game.
        Intent intent = pressHomeAndReturn(game);
        ActivityController<InternalSplashAdActivity> splash =
                Robolectric.buildActivity(InternalSplashAdActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        assertEquals(List.of(game.get()), finished);
        // Stopping the splash keeps it out of the shared started count before the next return.
        splash.pause().stop();
        return splash.get().findViewById(R.id.splash_container);
    }

    /** A splash page opened anew, not by a return (as after the process died), finishes too. */
    @Test
    public void aSplashPageWithNoLaunchingActivityFinishesAndTellsTheListenerNone() throws Exception {
        // Clearing the static sourceActivity through reflection makes the page open with no
        // returning activity, so the listener must receive null.
        Field source = InternalSplashAdActivity.class.getDeclaredField("sourceActivity");
        source.setAccessible(true);
        source.set(null, null);

        ActivityController<InternalSplashAdActivity> splash =
                Robolectric.buildActivity(InternalSplashAdActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.get().isFinishing());
        assertEquals(Collections.singletonList(null), finished);
    }

    @Test
    public void theSplashShowsAStandInAdInItsContainerAndFinishesOnDismiss() {
        // Registers this placement on the test server; the title in the container's first child
        // names it.
        server.placement("6adc94a835bb", ServerRule.slot("8", "splash-gdt"));

        ViewGroup container = runSplash(open(AppActivity.class));

        TextView title = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("GDT splash ad for 6adc94a835bb", title.getText().toString());
    }

    @Test
    public void aFailedPrimaryFallsBackToTheSecondaryAndTheLastFailureFinishes() {
        // With only this placement registered, the primary load fails and the splash shows this
        // secondary's ad.
        server.placement("2dfc2eda014f", ServerRule.slot("8", "splash-gdt-2"));
        ActivityController<AppActivity> game = open(AppActivity.class);

        ViewGroup container = runSplash(game);
        TextView title = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("GDT splash ad for 2dfc2eda014f", title.getText().toString());

        // Emptying placements makes both loads fail; the splash must still finish and tell the
        // listener, leaving its container empty. lastShowTime and finished are reset so the return
        // can show again and runSplash checks only this run.
        server.set("placements", new JSONObject());
        SplashAdHelper.lastShowTime = 0;
        finished.clear();
        assertEquals(0, runSplash(game).getChildCount());
    }
}
