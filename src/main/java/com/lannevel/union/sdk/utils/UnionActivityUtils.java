/*
 * Keeps one shared instance that, once registered for lifecycle callbacks, follows which activity
 * is in front so ad code can build dialogs on it. Only resume and destroy change its state; the
 * other callbacks do nothing.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the last resumed activity, until it is destroyed. AdUnionTool.init registers it.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {
    private static final UnionActivityUtils instance = new UnionActivityUtils();

    /**
     * A strong reference that is null before any resume and after the stored activity is
     * destroyed.
     */
    private Activity currentActivity;

    public static UnionActivityUtils getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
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
        // Compares by identity, so destroying an older activity after a newer one has resumed does
        // not clear the newer one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
