package com.blankj.utilcode.util;

import android.content.res.Resources;

/** Stand-in for AndroidUtilCode's BarUtils (not served in an android.support form): only the members this app calls. */
public final class BarUtils {

    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
