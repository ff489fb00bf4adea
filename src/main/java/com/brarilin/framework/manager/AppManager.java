package com.brarilin.framework.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the app's open screens, oldest at the bottom; BaseActivity adds itself on create and
 * removes itself on destroy.
 */
public class AppManager {
    private static AppManager sAppManager;
    /**
     * Weak references let a screen left on the stack still be collected; readers skip cleared
     * entries.
     */
    private final Stack<WeakReference<Activity>> mActivityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (sAppManager == null) {
            sAppManager = new AppManager();
        }
        return sAppManager;
    }

    public Stack<WeakReference<Activity>> getStack() {
        return mActivityStack;
    }

    public void addActivity(WeakReference<Activity> activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(WeakReference<Activity> activity) {
        // WeakReference has no equals of its own, so this removes only the exact reference that
        // was added.
        mActivityStack.remove(activity);
    }

    /**
     * The most recently added screen that still exists, or null.
     */
    public Activity getTopActivity() {
        // Walks down from the top so that cleared entries above a live screen are skipped.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public boolean isActivityRunning(String canonicalName) {
        for (Activity activity : activities()) {
            if (activity.getClass().getCanonicalName().equals(canonicalName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every open screen of that class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : activities()) {
            // Exact class match: subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activities()) {
            activity.finish();
        }
    }

    /**
     * Finishes every screen except those of the given class.
     */
    public void finishAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : activities()) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every screen except those of the given class and the top screen.
     */
    public void finishAllActivityExceptOneAndTop(Class<?> cls) {
        // The top is read once, before any screen is finished.
        Activity top = getTopActivity();
        for (Activity activity : activities()) {
            if (!activity.getClass().equals(cls) && activity != top) {
                activity.finish();
            }
        }
    }

    /**
     * Closes all screens and ends the process.
     */
    public void AppExit(Context context) {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Closes all screens and starts the app again from its launcher screen.
     */
    public void restartAPP(Context context) {
        // Null when the package has no launcher screen; then screens are finished and nothing
        // starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        finishAllActivity();
        if (intent != null) {
            // NEW_TASK lets a non-activity context start the screen; CLEAR_TASK empties the old
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Snapshot of the live screens, so finishing while iterating is safe.
     */
    private List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        // Cleared references stay on the stack; only live screens are returned.
        for (WeakReference<Activity> ref : new ArrayList<>(mActivityStack)) {
            Activity activity = ref.get();
            if (activity != null) {
                list.add(activity);
            }
        }
        return list;
    }
}
