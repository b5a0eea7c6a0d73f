/*
 * Builds and shows CustomPopWindow popups that span the full screen width and dim the background
 * to alpha 0.7. Most variants are shown with showAtLocation at Gravity.BOTTOM using
 * PopupAnimation, while the fade variant drops down from its anchor. The navigation bar height
 * comes from a framework dimension, and only when hasNavBar reports a bar. hasNavBar combines a
 * framework config flag, a system property override and the menu-key check.
 */
package com.obvinia.eweishop.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.easy.module.weight.CustomPopWindow;
import com.obvinia.eweishop.R;

import java.lang.reflect.Method;

public class PopwindowHelper {

    public static CustomPopWindow showPopwindow(Context context, View view, View anchor, int height) {
        int navigationBarHeight = getNavigationBarHeight(context);
        // If the content has a view with id thumb, its layout height is set in place to the
        // navigation bar height (0 when no bar is detected) before the window is built.
        View thumb = view.findViewById(R.id.thumb);
        if (thumb != null) {
            thumb.getLayoutParams().height = navigationBarHeight;
        }
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .setFocusable(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getScreenWidth(), height)
                .setAnimationStyle(R.style.PopupAnimation)
                .create()
                .showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return popWindow;
    }


    /**
     * Only the first boolean is read and passed to enableOutsideTouchableDissmiss. If it is
     * omitted or null, true is passed. For example, passing false as the extra argument sends
     * false.
     */
    public static CustomPopWindow showPopwindowHeightWrap(Context context, View view, View anchor, boolean... param) {
        boolean canClick = true;
        if ( param != null && param.length > 0 ) {
            canClick =  param[0];
        }

        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .enableOutsideTouchableDissmiss(canClick)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.PopupAnimation)
                .create()
                .showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return popWindow;
    }
    public static CustomPopWindow showPopwindowFade(Context context, View view, View anchor, int height) {

        // This height comes from BarUtils rather than getNavigationBarHeight. It replaces the
        // view's existing bottom padding, while the other three paddings are kept.
        int navigationBarHeight = BarUtils.getNavBarHeight();
        view.setPadding( view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), navigationBarHeight );
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getScreenWidth(), height)
                .setAnimationStyle(R.style.PopupFadeAnimation)
                .create()
                .showAsDropDown(anchor);
        return popWindow;
    }


    public static void showPayWindow() {
    }

    public static void showPopwindow(Context context, @LayoutRes int contentView, View anchor, int height) {
        // Inflates from a layout id, and returns no window reference to the caller.
        new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ScreenUtils.getScreenWidth(), height)
                .setAnimationStyle(R.style.PopupAnimation)
                .create()
                .showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取底部导航栏高度
     * */
    public static int getNavigationBarHeight(Context context) {
        if (hasNavBar(context)) {
            Resources resources = context.getResources();
            // Looks up the framework dimension by name. A resourceId of 0 means it was not found,
            // and the method returns 0.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @TargetApi(14)
    private static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // When the framework flag is absent, the method falls back to the menu key: a device
        // without a permanent menu key is treated as having a navigation bar.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // An override of "1" means no bar and "0" forces a bar. Null or any other value keeps
            // the config flag.
            if ("1".equals(sNavBarOverride)) return false;
            else if ("0".equals(sNavBarOverride)) return true;
            return hasNav;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // SystemProperties is not part of the public SDK, so it is reached by reflection.
                // Any failure leaves null, which counts as no override, and releases before KITKAT
                // also get null.
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }
}
