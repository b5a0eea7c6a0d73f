package com.obvinia.eweishop.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.weight.UnderLineEditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the host does for the app: opens the Activities the app starts, runs the main looper while the app's requests
 * come back, and reads what a screen shows.
 */
public final class Host {
    private static final List<Activity> opened = new ArrayList<>();

    private Host() {
    }

    /** Opens the launcher, SplashActivity, as the launcher does. */
    public static Activity launch() {
        opened.clear();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.obvinia.eweishop.module.splash.SplashActivity");
        return open(intent);
    }

    /**
     * Starts the app and logs in with mobile and password as a person would: the launcher, the agreement, then the
     * login screen that the app opens for a gated tab. Ends on the home screen, logged in.
     */
    public static Activity startLoggedIn(String mobile, String password) {
        launch();
        settle();
        Dialog agreement = dialog();
        if (agreement != null) {
            agreement.findViewById(R.id.tv_confirm).performClick();
        }
        until(() -> current() instanceof NavActivity, 30000);
        Activity nav = current();
        LoginActivity.start(nav, -1);
        until(() -> current() instanceof LoginActivity && current().findViewById(R.id.et_phone) != null, 30000);
        Activity login = current();
        ((UnderLineEditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((UnderLineEditText) login.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        until(login::isFinishing, 30000);
        return nav;
    }

    /** Opens the Activity of an Intent (created, started and resumed). */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            opened.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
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
        while (!step() || !condition.getAsBoolean()) {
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
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
            return false;
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return idle && shadowOf(Looper.getMainLooper()).isIdle();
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
