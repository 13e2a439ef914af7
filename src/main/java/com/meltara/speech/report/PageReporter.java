package com.meltara.speech.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.meltara.speech.event.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports how long one SDK page is in front: each time the activity leaves the foreground a
 * "page_stay" event carries the page name and the milliseconds since it came back; it stops
 * watching when the activity is destroyed.
 */
public class PageReporter implements Application.ActivityLifecycleCallbacks {

    private final Activity activity;
    private long resumedAt = -1;

    public PageReporter(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity a) {
        if (a == activity) resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (a != activity || resumedAt < 0) return;
        Map<String, Object> params = new HashMap<>();
        params.put("page", activity.getClass().getSimpleName());
        params.put("duration", SystemClock.elapsedRealtime() - resumedAt);
        resumedAt = -1;
        EventReporter.report("page_stay", params);
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
