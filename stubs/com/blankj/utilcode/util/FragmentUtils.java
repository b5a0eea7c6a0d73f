package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/** Stand-in for AndroidUtilCode's FragmentUtils on the support v4 FragmentManager (the served one is androidx): only the members this app calls. */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Adds the fragment into the container, tagged with its class name. */
    public static void add(FragmentManager fm, Fragment add, int containerId) {
        fm.beginTransaction()
                .add(containerId, add, add.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Pops the top back stack entry at once. */
    public static void pop(FragmentManager fm) {
        fm.popBackStackImmediate();
    }

    /** Puts destFragment in srcFragment's container, optionally on the back stack. */
    public static void replace(Fragment srcFragment, Fragment destFragment, boolean isAddStack) {
        FragmentManager fm = srcFragment.getFragmentManager();
        if (fm == null) return;
        String tag = destFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().replace(srcFragment.getId(), destFragment, tag);
        if (isAddStack) ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }
}
