package com.privenix.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide singleton. Keeps every live Activity (added on create, removed on destroy) through
 * ActivityLifecycleCallbacks, so no screen has to register itself.
 */
public class CoreApplication extends Application {

    private static CoreApplication instance;

    private final List<Activity> activityList = new ArrayList<>();

    public static CoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
        });
    }

    /**
     * A copy of the live activities, so callers may finish them while iterating.
     */
    public List<Activity> getActivityList() {
        return new ArrayList<>(activityList);
    }
}
