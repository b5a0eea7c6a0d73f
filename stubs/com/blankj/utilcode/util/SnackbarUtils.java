package com.blankj.utilcode.util;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/** Stand-in for AndroidUtilCode's SnackbarUtils on the support design Snackbar (not served in an android.support form): only the members this app calls. */
public final class SnackbarUtils {

    private static WeakReference<Snackbar> sShown;

    private final View view;
    private int duration = Snackbar.LENGTH_SHORT;

    private SnackbarUtils(View parent) {
        this.view = parent;
    }

    public static SnackbarUtils with(View view) {
        return new SnackbarUtils(view);
    }

    /** Snackbar.LENGTH_* or a time in milliseconds. */
    public SnackbarUtils setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** Shows an empty snackbar; addView then fills it. */
    public Snackbar show() {
        Snackbar snackbar = Snackbar.make(view, "", duration);
        sShown = new WeakReference<>(snackbar);
        snackbar.show();
        return snackbar;
    }

    /** Adds a view to the snackbar shown last. */
    public static void addView(View child, ViewGroup.LayoutParams params) {
        Snackbar snackbar = sShown != null ? sShown.get() : null;
        if (snackbar == null) return;
        child.setLayoutParams(params);
        ((ViewGroup) snackbar.getView()).addView(child);
    }
}
