/*
 * Holds one static Stack of activities: addActivity pushes an activity on top, and removeActivity
 * drops that instance from wherever it sits.
 */
package com.duowan.bbs;

import android.app.Activity;

import java.util.Stack;

/** The forum's open screens, in the order they were opened. */
public class AppManager {
    /**
     * Public and static, so other code reads the stack directly.
     */
    public static Stack<Activity> activityStack = new Stack<Activity>();
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
