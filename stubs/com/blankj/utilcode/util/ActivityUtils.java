/*
 * Starts activities from the last unfinished, undestroyed activity in Utils' list, or from the
 * Application with a new-task flag when there is none, and finishes activities by walking a copy
 * of that list.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidUtilCode's ActivityUtils (not served in an android.support form): only the members this app calls. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        List<Activity> list = Utils.getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    public static void startActivity(Class<? extends Activity> clz) {
        Context context = context();
        startActivity(context, new Intent(context, clz), null);
    }

    public static void startActivity(Class<? extends Activity> clz, int enterAnim, int exitAnim) {
        Context context = context();
        startActivity(context, new Intent(context, clz), animOptions(context, enterAnim, exitAnim));
    }

    public static void startActivity(Intent intent) {
        startActivity(context(), intent, null);
    }

    public static void startActivity(Intent intent, int enterAnim, int exitAnim) {
        Context context = context();
        startActivity(context, intent, animOptions(context, enterAnim, exitAnim));
    }

    /** Finishes every running instance of the class. */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : new ArrayList<>(Utils.getActivityList())) {
            if (activity.getClass().equals(clz)) activity.finish();
        }
    }

    static void finishAllActivities() {
        List<Activity> list = new ArrayList<>(Utils.getActivityList());
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
    }

    /** The top activity, or the Application when none is running. */
    private static Context context() {
        Activity top = getTopActivity();
        return top != null ? top : Utils.getApp();
    }

    private static void startActivity(Context context, Intent intent, android.os.Bundle options) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, options);
    }

    private static android.os.Bundle animOptions(Context context, int enterAnim, int exitAnim) {
        return ActivityOptionsCompat.makeCustomAnimation(context, enterAnim, exitAnim).toBundle();
    }
}
