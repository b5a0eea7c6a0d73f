/*
 * Keeps content above the soft keyboard by hand. assistActivity hooks a global-layout listener on
 * the first child of android.R.id.content. On each layout pass the listener compares the window's
 * visible bottom with the last value it saw, and resizes that child's layout params only when the
 * value changed.
 */
package com.obvinia.eweishop.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式状态栏下 adjustResize 不生效（Android issue 5497）的处理：
 * 软键盘弹出时把内容区高度改成可见区域高度，收起时恢复。
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        // No reference needs to be kept: the listener registered in the constructor holds this
        // instance for as long as the view tree does.
        new AndroidBug5497Workaround(activity);
    }

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A shrink of more than a quarter of the root height counts as a keyboard. For
            // example, with root 2000 and visible bottom 1200, the difference of 800 exceeds 500,
            // so the height becomes 1200. Smaller gaps such as system bars restore MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Remembering the value means the layout pass triggered by requestLayout finds no
            // change and does not resize again.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge is taken as the usable height because the root height it is compared
        // with is also measured from the top of the screen.
        return r.bottom;
    }
}
