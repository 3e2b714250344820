/*
 * Keeps process-wide stacks of created and started activities plus a listener list, so other code
 * can ask whether any activity is started and which one started last. The stacks are static,
 * created lazily by the add methods, and entries leave only through the remove methods. Listeners
 * are told about every start and stop. The Application reference is stored once through
 * setApplication and read statically through the singleton.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 管理Activity状态
 */
public class ActivityTracker {
    private Application application;

    private List<ActivityListener> listeners;
    public interface ActivityListener {
        void onActivityStarted(Activity activity);
        void onActivityStopped(Activity activity);
    }

    /**
     * Unlike the other fields, these stacks are static; both stay null until the first matching
     * add call.
     */
    private static Stack<Activity> createdActivities;
    private static Stack<Activity> startedActivities;

    public void addCreatedActivity(Activity activity) {
        if (createdActivities == null) {
            createdActivities = new Stack<>();
        }

        createdActivities.add(activity);
    }

    public void removeCreatedActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        if (createdActivities != null) {
            // Stack.remove drops only the first equal element, so an activity added twice needs
            // two removes.
            createdActivities.remove(activity);
        }
    }

    public boolean isAnyActivityStarted() {
        // A stack that was never created counts as no activity started.
        return startedActivities != null ? !startedActivities.isEmpty() : false;
    }

    public void addStartedActivity(Activity activity) {
        if (startedActivities == null) {
            startedActivities = new Stack<>();
        }

        // The push happens before listeners are notified, so getTopStartedActivity returns this
        // activity inside onActivityStarted.
        startedActivities.add(activity);

        if (listeners != null) {
            for (ActivityListener listener : listeners) {
                listener.onActivityStarted(activity);
            }
        }
    }

    public void removeStartedActivity(Activity activity) {
        if (activity != null && startedActivities != null) {
            startedActivities.remove(activity);
        }

        // Listeners are notified even when the activity is null or the stack was never created, so
        // onActivityStopped can receive null.
        if (listeners != null) {
            for (ActivityListener listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }
    }

    public void addListener(ActivityListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        // Duplicates and null listeners are ignored, so each listener is called at most once per
        // event.
        if (!listeners.contains(listener)) {
            if (listener != null)
            listeners.add(listener);
        }

    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Returns null until setApplication has been called on the singleton.
     */
    public static Application getApplication() {
        return ActivityTracker.getInstance().application;
    }

    public Activity getTopStartedActivity() {
        // The last element is the most recently added activity; once it is removed, the previous
        // one becomes the top.
        return startedActivities != null && !startedActivities.empty() ? startedActivities.lastElement() : null;
    }

    /**
     * The instance is created once, when this holder class is initialized on the first getInstance
     * call.
     */
    private static class ActivityInstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return ActivityInstanceHolder.instance;
    }

    private ActivityTracker() {}
}
