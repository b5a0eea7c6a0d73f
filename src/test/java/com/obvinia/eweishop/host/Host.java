package com.obvinia.eweishop.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.weight.UnderLineEditText;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the host does for the app: opens the Activities the app starts, runs the main looper while the app's requests
 * come back, and reads what a screen shows.
 */
public final class Host {
    private static final List<Activity> opened = new ArrayList<>();
    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private static final Deque<Intent> started = new ArrayDeque<>();

    private Host() {
    }

    /** Opens the launcher, SplashActivity, as the launcher does. */
    public static Activity launch() {
        opened.clear();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.obvinia.eweishop.module.splash.SplashActivity");
        return open(intent);
    }

    /** Starts the app as a new user would: the launcher, the agreement agreed to, then the home screen drawn. */
    public static Activity start() {
        launch();
        settle();
        Dialog agreement = dialog();
        if (agreement != null) {
            agreement.findViewById(R.id.tv_confirm).performClick();
        }
        until(() -> current() instanceof NavActivity, 30000);
        settle();
        return current();
    }

    /**
     * Starts the app and logs in with mobile and password as a person would: the launcher, the agreement, then the
     * login screen that the app opens for a gated tab. Ends on the home screen, logged in.
     */
    public static Activity startLoggedIn(String mobile, String password) {
        Activity nav = start();
        LoginActivity.start(nav, -1);
        until(() -> current() instanceof LoginActivity && current().findViewById(R.id.et_phone) != null, 30000);
        Activity login = typeLogin(mobile, password);
        until(login::isFinishing, 30000);
        return nav;
    }

    /** Types mobile and password into the login screen in front, agrees to the terms and taps login; returns the screen. */
    public static Activity typeLogin(String mobile, String password) {
        Activity login = current();
        ((UnderLineEditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((UnderLineEditText) login.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /**
     * ARouter keeps the Application of its first init (the process's one on a device); the host makes a new
     * Application for each test, so the routes that start Activities with ARouter's own context are pointed at it.
     */
    static void routeFromThisApp() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The end of a test, as the end of the process: the host destroys the Activities it opened, so that what they
     * registered (EventBus subscribers, sockets, receivers) goes with them.
     */
    static void closeAll() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isDestroyed()) {
                try {
                    controllers.get(i).pause().stop().destroy();
                } catch (RuntimeException e) {
                    // an Activity already past pause or stop: destroy is what counts
                    if (!activity.isDestroyed()) {
                        controllers.get(i).destroy();
                    }
                }
            }
        }
        controllers.clear();
        opened.clear();
        started.clear();
    }

    /** Opens the Activity of an Intent (created, started and resumed). */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(activityName(intent));
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            opened.add(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Leaves the screen in front, as Back does: the Activity finishes and the system takes it to onDestroy. */
    public static void leave() {
        Activity activity = current();
        activity.finish();
        controllerOf(activity).pause().stop().destroy();
    }

    /** Recreates the Activity in front, as a configuration change does, and returns the new one. */
    public static Activity recreate() {
        Activity activity = current();
        ActivityController<? extends Activity> controller = controllerOf(activity).recreate();
        opened.set(opened.indexOf(activity), controller.get());
        return controller.get();
    }

    private static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException("not opened by the host: " + activity);
    }

    /** The class of an Intent's Activity, an activity-alias resolved to its target as the system does. */
    private static String activityName(Intent intent) {
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            return info.targetActivity != null ? info.targetActivity : info.name;
        } catch (PackageManager.NameNotFoundException e) {
            return intent.getComponent().getClassName();
        }
    }

    /** The Activity in front: the last one opened that is not finishing. */
    public static Activity current() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) {
                return opened.get(i);
            }
        }
        return null;
    }

    /**
     * Runs the app until the condition holds: the main looper and its clock move on in small steps, and each Activity
     * that the app starts is opened. Fails after the timeout.
     */
    public static void until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        int held = 0;
        // done when the condition holds on a quiet looper, or has held for a while on a busy one (a ticking view)
        while (true) {
            boolean quiet = step();
            held = condition.getAsBoolean() ? held + 1 : 0;
            if (held > 0 && (quiet || held >= 20)) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there; the screen: " + screen());
            }
        }
    }

    /** Runs the app until it settles: nothing new for a while on the looper, in the started Activities or on the wire. */
    public static Activity settle() {
        long end = System.currentTimeMillis() + 60000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000 && System.currentTimeMillis() < end) {
            if (!step()) {
                quietSince = System.currentTimeMillis();
            }
        }
        return current();
    }

    /** One step; true when nothing happened in it. */
    private static boolean step() {
        boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Robolectric hands the newest started Intent first; the system opens them in the order they were started.
        List<Intent> batch = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            batch.add(0, intent);
        }
        started.addAll(batch);
        Intent next = started.poll();
        if (next != null && next.getComponent() != null) {
            Activity running = runningFor(next);
            if (running != null) {
                bringBack(running, next);
            } else {
                open(next);
            }
            return false;
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return idle && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * The opened Activity that an Intent goes back to instead of a new one, as the manifest's launchMode says:
     * singleTask anywhere in the task, singleTop when it is in front; null for a new one.
     */
    private static Activity runningFor(Intent intent) {
        int mode;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        Activity current = current();
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity activity = opened.get(i);
            if (!activity.isFinishing() && activity.getClass().getName().equals(intent.getComponent().getClassName())
                    && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                    || mode == ActivityInfo.LAUNCH_SINGLE_TOP && activity == current)) {
                return activity;
            }
        }
        return null;
    }

    /** Finishes the Activities above it and hands it the Intent (onNewIntent), as the system does. */
    private static void bringBack(Activity activity, Intent intent) {
        for (int i = opened.indexOf(activity) + 1; i < opened.size(); i++) {
            if (!opened.get(i).isFinishing()) {
                opened.get(i).finish();
            }
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
    }

    /** The screen in front: its Activity and the texts it shows, and those of a dialog over it. */
    public static String screen() {
        Activity current = current();
        if (current == null) {
            return "(none)";
        }
        String screen = current.getClass().getSimpleName() + " " + texts(current.getWindow().getDecorView());
        Dialog dialog = dialog();
        return dialog == null ? screen : screen + " dialog " + texts(dialog.getWindow().getDecorView());
    }

    /** Clicks the shown view that says text (a TextView with that text, or its nearest clickable parent), as a finger would. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + screen());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog shown over the screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the shown TextViews under a view, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
