/*
 * Singleton stack of open activities that can finish them all at once.
 */
package com.brameria.supercommunity.manage;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppActivityManager {

    private static AppActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppActivityManager getInstance() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Null and already-tracked activities are ignored, so each activity appears at most once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void exitApp() {
        // Iterates over a copy so the stack can change while activities are being finished.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Activities already finishing are skipped so finish is not called twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared right away instead of waiting for each activity to remove itself.
        activityStack.clear();
    }
}
