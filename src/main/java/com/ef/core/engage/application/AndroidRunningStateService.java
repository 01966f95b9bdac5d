/*
 * Tracks whether the app is in the foreground by registering as the Application's activity
 * lifecycle callback and telling listeners about transitions. A resume sets foreground at once and
 * notifies listeners only if the app was in the background. A pause schedules a check 500 ms later
 * that declares background only if no resume arrived in between, because each resume cancels the
 * pending check. A counter of created minus destroyed activities starts at 1, so the stack count
 * it reports is one less. The Handler binds to the Looper of the thread that builds the singleton,
 * so init must run on a Looper thread, normally the main thread.
 */
package com.ef.core.engage.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.ef.core.engage.application.interfaces.EngageRunningStateMonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * Android implementation of foreground service for running state
 * changes.
 */
public class AndroidRunningStateService implements EngageRunningStateMonitor,
        Application.ActivityLifecycleCallbacks {
    public static final String TAG = AndroidRunningStateService.class.getSimpleName();

    // time delay to check if we've gone into background
    public static final long CHECK_DELAY = 500;
    // time delay to check if we need to do something after the app was destroyed
    public static final long CHECK_DESTROY = 1000;

    /**
     * Created once in init(Application), which also registers it for lifecycle callbacks.
     */
    private static AndroidRunningStateService instance;
    private static Context appCtx;

    /**
     * True from a resume until a delayed pause check runs while paused is still set.
     */
    private boolean foreground;
    private boolean paused;
    private Handler handler;
    private List<EngageAppStateListener> listeners;
    /**
     * Holds only the most recently posted delayed check. Pause and destroy both overwrite it, so
     * removeCallbacks cancels only that last one.
     */
    private Runnable check;
    /**
     * One more than the number of live activities. Example: three creates and one destroy leave 1
     * + 3 - 1 = 3, and getCurrentStackActivityNumber returns 2.
     */
    private AtomicInteger numberOfActivitiesActive;
    private Activity currentActivity;

    private AndroidRunningStateService() {
        foreground = false;
        this.paused = true;
        this.handler = new Handler();
        this.listeners = new CopyOnWriteArrayList<EngageAppStateListener>();

        this.numberOfActivitiesActive = new AtomicInteger(1);
    }

    /**
     * Lazily initialises on first use. Later calls return the same instance whatever Application
     * is passed.
     */
    public static EngageRunningStateMonitor get(Application application) {
        if (instance == null) {
            init(application);
        }

        return instance;
    }

    /**
     * Resolves the application context so that any Context can bootstrap the service. It throws if
     * that context is not an Application object.
     */
    public static EngageRunningStateMonitor get(Context application) {
        if (instance == null) {
            appCtx = application.getApplicationContext();

            if (appCtx instanceof Application) {
                return init((Application) appCtx);
            }

            throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
        }

        return instance;
    }

    /**
     * Works only after one of the parameterised overloads has created the instance.
     */
    public static EngageRunningStateMonitor get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
        }

        return instance;
    }

    /**
     * Synchronized so that concurrent first calls create and register a single instance. Repeat
     * calls return that instance without registering again.
     */
    public static synchronized EngageRunningStateMonitor init(Application application) {
        if (instance == null) {
            instance = new AndroidRunningStateService();
            application.registerActivityLifecycleCallbacks(instance);
            appCtx = application.getApplicationContext();
        }

        return instance;
    }

    public void addStateListener(EngageAppStateListener listener) {
        listeners.add(listener);
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public int getCurrentStackActivityNumber() {
        return numberOfActivitiesActive.get() - 1;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Counts every created activity, including ones recreated after a configuration change.
     */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        numberOfActivitiesActive.incrementAndGet();

        Log.i(TAG, "** Active Activities: " + numberOfActivitiesActive.intValue());
    }

    public void onActivityDestroyed(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
        }

        int noOfActivities = numberOfActivitiesActive.decrementAndGet();

        // A count of 1 or less means no activity is left alive. After 1 s, if the app is still not
        // in the foreground, the counter is reset to its baseline of 1 so it cannot drift.
        if (noOfActivities <= 1) {
            check = new Runnable() {
                public void run() {
                    if (foreground == false) {
                        numberOfActivitiesActive.set(1);

                        Log.i(TAG, "clearing image cache");
                    } else {
                        Log.i(TAG, "still foreground");
                    }
                }
            };

            // low delay after destroy
            handler.postDelayed(check, CHECK_DESTROY);
        } else {
            // skip the purging
            Log.i(TAG, "Active Activities: " + numberOfActivitiesActive.intValue());
        }
    }

    /**
     * The pause is not reported right away. The decision waits for CHECK_DELAY so that moving
     * between activities does not look like going to the background.
     */
    public void onActivityPaused(Activity activity) {
        paused = true;

        // Cancels any earlier pending check so that at most one stays queued.
        if (check != null) {
            handler.removeCallbacks(check);
        }

        handler.postDelayed(check = new Runnable() {
            public void run() {
            	// paused is still true only if no resume ran during the delay. Example: pausing A
            	// and resuming B within 500 ms cancels this runnable, so no background event
            	// fires.
            	if(foreground && paused) {
            		foreground = false;
                    Log.i(TAG, "went background");

                    // Each listener's exception is caught and logged so that the remaining
                    // listeners are still notified. The copy-on-write list lets a listener
                    // unregister itself during this loop.
                    for (EngageAppStateListener l : listeners) {
                        try {
                            l.onBecameBackground();
                        }
                        catch (Exception exc) {
                        	Log.e(TAG, "Listener threw exception!", exc);
                        }
                    }
            	} else {
                    Log.i(TAG, "still foreground");
                }
            }
        }, CHECK_DELAY);
    }

    public void onActivityResumed(Activity activity) {
        Timber.d(">>> resumed Activity : " + activity.getClass().getName());

        this.currentActivity = activity;

        paused = false;
        // Captured before foreground is set, so listeners hear only a real
        // background-to-foreground change and not every resume.
        boolean wasBackground = !foreground;
        foreground = true;

        // Cancels a pending pause or destroy check so that it cannot later mark the app as
        // background.
        if (check != null) {
            handler.removeCallbacks(check);
        }

        if (wasBackground) {
            Log.i(TAG, "went foreground");

            for (EngageAppStateListener l : listeners) {
                try {
                    l.onBecameForeground(activity);
                }
                catch (Exception exc) {
                    Log.e(TAG, "Listener threw exception!", exc);
                }
            }
        } else {
            Log.i(TAG, "still foreground");
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void removeStateListener(EngageAppStateListener listener) {
        listeners.remove(listener);
    }
}
