package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Map;

/**
 * Stand-in for AndroidUtilCode's Utils (com.blankj:utilcode, not served in an android.support form):
 * holds the Application and tracks the started activities for the other utils.
 */
public final class Utils {

    private static Application sApp;
    private static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTop(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTop(activity);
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
            ACTIVITY_LIST.remove(activity);
        }
    };

    private Utils() {
    }

    /**
     * Call from Application.onCreate. Without it the current Application is found through
     * ActivityThread on first use.
     */
    public static void init(Application app) {
        if (app == null || app == sApp) return;
        if (sApp != null) sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
        ACTIVITY_LIST.clear();
        sApp = app;
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    public static Application getApp() {
        // This stub looks up the current Application through ActivityThread on every call and
        // replaces the stored one when they differ. AndroidUtilCode returns the stored Application
        // once it has one and does the lookup only when none is set.
        Application current = currentApplication();
        if (current != null) init(current);
        if (sApp == null) throw new IllegalStateException("no Application: call Utils.init(app) first");
        return sApp;
    }

    /** Started activities, the most recent last. */
    static LinkedList<Activity> getActivityList() {
        getApp();
        if (ACTIVITY_LIST.isEmpty()) {
            // Activities created before the callbacks were registered.
            for (Activity activity : runningActivities()) {
                if (!ACTIVITY_LIST.contains(activity)) ACTIVITY_LIST.add(activity);
            }
        }
        return ACTIVITY_LIST;
    }

    private static void setTop(Activity activity) {
        if (ACTIVITY_LIST.isEmpty() || ACTIVITY_LIST.getLast() != activity) {
            ACTIVITY_LIST.remove(activity);
            ACTIVITY_LIST.addLast(activity);
        }
    }

    private static Object activityThread() throws Exception {
        return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static LinkedList<Activity> runningActivities() {
        LinkedList<Activity> list = new LinkedList<>();
        try {
            Object thread = activityThread();
            Field field = thread.getClass().getDeclaredField("mActivities");
            field.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) field.get(thread);
            if (records == null) return list;
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity == null) continue;
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (pausedField.getBoolean(record)) list.addFirst(activity);
                else list.addLast(activity);
            }
        } catch (Exception ignored) {
            // not available on this runtime
        }
        return list;
    }
}
