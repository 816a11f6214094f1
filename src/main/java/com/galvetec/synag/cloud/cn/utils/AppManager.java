/*
 * Keeps one static stack of activities that screens register in, so that one screen can finish
 * screens of another class or the whole app can be restarted. addActivity prunes entries that are
 * finishing or destroyed before pushing, finishActivity removes and finishes every match, and
 * restartApp finishes all of them and relaunches the launcher activity in a fresh task.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.Stack;

/**
 * The stack of open activities, so that a flow can close the screens of another (e.g. every
 * screen of the add-device flow).
 */
public class AppManager {
    /**
     * Static, so every caller shares it; each activity stays referenced until it is pruned,
     * removed or cleared.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    public static synchronized AppManager getActivityManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            // Pruning on each add keeps closed screens from piling up in the stack.
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        activityStack.add(activity);
    }

    /** Finishes every stacked activity of this class. */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.getClass().equals(cls)) {
                // Removing through the iterator before finish avoids a
                // ConcurrentModificationException during the loop.
                it.remove();
                a.finish();
            }
        }
    }

    /** Closes every screen and starts the app again from its launcher. */
    public static void restartApp(Context context) {
        for (Activity a : activityStack) {
            a.finish();
        }
        activityStack.clear();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets a non-activity context start it; CLEAR_TASK drops anything left in the
            // old task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
