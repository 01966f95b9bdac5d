/*
 * Tracks whether any activity is started by counting onActivityStarted against onActivityStopped,
 * and calls one listener when the app crosses between foreground and background. The count moves
 * only if the getInstance() singleton is registered with the Application as its lifecycle
 * callbacks; the other callbacks only log. registerListener replaces any earlier listener, and
 * getTopActivity returns the activity that started most recently.
 */
package com.ef.evc2015;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class AppLifeCycleMonitor implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = AppLifeCycleMonitor.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to an object whose construction it cannot yet see.
     */
    private static volatile AppLifeCycleMonitor instance;

    private int startedActivityCount = 0;

    /**
     * Starts true, so the very first onActivityStarted reports the app coming to the foreground.
     */
    private boolean inBackground = true;

    /**
     * Set on each start and not cleared on stop or destroy, so it can still point at an activity
     * that is no longer visible.
     */
    private Activity topActivity;

    private LifeCycleListener listener;

    public interface LifeCycleListener {
        void onAppGoForeground();
        void onAppGoBackground();
    }

    public static AppLifeCycleMonitor getInstance() {
        if (instance == null) {
            synchronized (AppLifeCycleMonitor.class) {
                if (instance == null) {
                    instance = new AppLifeCycleMonitor();
                }
            }
        }
        return instance;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated, activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(TAG, "onActivityDestroyed, activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(TAG, "onActivityPaused, activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(TAG, "onActivityResumed, activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(TAG, "onActivityStarted, activity=" + activity.getClass().getSimpleName());
        topActivity = activity;
        startedActivityCount++;
        // The count test matters only when stops outnumbered starts, e.g. registration after an
        // activity had started: its stop drops the count to -1, the next start lifts it to 0 and
        // no foreground event fires. A second activity starting (count 1 to 2) finds inBackground
        // false and does not notify again.
        if (startedActivityCount > 0 && inBackground) {
            inBackground = false;
            Log.d(TAG, "onAppGoForeground");
            if (listener != null) {
                listener.onAppGoForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(TAG, "onActivityStopped, activity=" + activity.getClass().getSimpleName());
        // The count drops even during a configuration change; inBackground then stays false, so
        // when the recreated activity starts and the count goes from 0 to 1 no foreground event
        // fires either.
        startedActivityCount--;
        // Fires each time a stop leaves no started activity, e.g. when the count goes from 1 to 0,
        // unless the activity is only being recreated for a configuration change.
        if (startedActivityCount <= 0 && !activity.isChangingConfigurations()) {
            inBackground = true;
            Log.d(TAG, "onAppGoBackground");
            if (listener != null) {
                listener.onAppGoBackground();
            }
        }
    }

    public AppLifeCycleMonitor registerListener(LifeCycleListener listener) {
        this.listener = listener;
        return instance;
    }
}
