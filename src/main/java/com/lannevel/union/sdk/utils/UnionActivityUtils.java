/*
 * Keeps a weak handle on whichever activity was most recently created or resumed, using one shared
 * instance registered as the application's lifecycle listener. init must run before
 * getCurrentActivity can return anything. The created and resumed callbacks overwrite the handle
 * and the destroyed callback clears it. Being weak, the handle does not keep a finished activity
 * alive.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the app's current activity through the activity lifecycle callbacks.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {
    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();

    private Application application;
    private WeakReference<Activity> current;

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Calling init again with the same application does nothing, so the callbacks are never
        // registered twice; a different application replaces the old one, which is unregistered
        // first.
        if (this.application != application) {
            if (this.application != null) {
                this.application.unregisterActivityLifecycleCallbacks(this);
            }
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /** The activity last created or resumed, or null once it is destroyed. */
    public Activity getCurrentActivity() {
        return current != null ? current.get() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity clears the handle, so destroying an older activity in the
        // background leaves the foreground one in place.
        if (getCurrentActivity() == activity) {
            current = null;
        }
    }
}
