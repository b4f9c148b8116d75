/*
 * Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): closes
 * the activities that registered with it.
 */
package com.zhusx.core.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SystemExitManager {
    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    /** Called by each activity as it is created. */
    public static void addActivity(Activity activity) {
        ACTIVITIES.add(new WeakReference<>(activity));
    }

    /** Finishes every registered activity that is still open (the one caller keeps the process). */
    public static void exitSystem(boolean killProcess) {
        for (WeakReference<Activity> ref : ACTIVITIES) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }
}
