/*
 * Wrapper around PopupWindow whose nested builder writes settings into one CustomPopWindow, which
 * create() then turns into a PopupWindow. When dimming is enabled, the show methods dim the owning
 * Activity's window first, and the dismiss override on the built PopupWindow undoes it.
 * mDarkWindow links the two: it holds the dimmed window only between darkenBackground and
 * restoreBackground.
 */
package com.easy.module.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 的封装，用 PopupWindowBuilder 链式创建：
 * new CustomPopWindow.PopupWindowBuilder(ctx).setView(v).size(w, h).create().showAtLocation(...)。
 * 背景变暗时，显示期间把 Activity 窗口调暗，窗口关闭（任何方式）时恢复。
 */
public class CustomPopWindow {

    private Context mContext;
    private View mContentView;
    private PopupWindow mPopupWindow;

    /**
     * -2 is WRAP_CONTENT for both sizes unless size() is called.
     */
    private int mWidth = -2;
    private int mHeight = -2;
    /**
     * -1 means no animation style is set, so build leaves the PopupWindow's default in place.
     */
    private int mAnimationStyle = -1;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    private boolean mOutsideTouchDismiss = true;
    private boolean mBackgroundDark;
    private float mBgDarkAlpha = 0.7f;
    /**
     * Non-null only while a dim applied by darkenBackground is in effect.
     */
    private Window mDarkWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Does nothing before create() or while the popup is already showing, so a call during a
        // showing changes nothing.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            darkenBackground();
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            darkenBackground();
            mPopupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    /** 关闭弹窗 */
    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private PopupWindow build() {
        if (mContentView == null) {
            throw new IllegalStateException("PopupWindowBuilder.setView() must be called");
        }
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight) {
            @Override
            public void dismiss() {
                // Runs after super.dismiss(); restoreBackground does nothing when no dim was
                // applied.
                super.dismiss();
                restoreBackground();
            }
        };
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // The popup gets a fully transparent background drawable, so the content view's own
        // background is what shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        if (!mOutsideTouchDismiss) {
            // 点到窗口外面的触摸直接吃掉，窗口不关闭
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setTouchInterceptor((v, event) -> {
                float x = event.getX();
                float y = event.getY();
                // Returning true consumes the event. An outside notification, or a press outside
                // the view's bounds such as a DOWN at y = -10, is swallowed; any other touch
                // returns false and gets normal handling.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (event.getAction() == MotionEvent.ACTION_DOWN
                        && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()));
            });
        }
        return mPopupWindow;
    }

    private void darkenBackground() {
        // Dims only when enabled and the context is an Activity; with any other context the popup
        // shows without a dim.
        if (mBackgroundDark && mContext instanceof Activity) {
            mDarkWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = mDarkWindow.getAttributes();
            // The alpha goes on the Activity window's attributes (0.7 unless setBgDarkAlpha
            // changed it), and setAttributes applies it.
            params.alpha = mBgDarkAlpha;
            mDarkWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDarkWindow.setAttributes(params);
        }
    }

    private void restoreBackground() {
        if (mDarkWindow != null) {
            WindowManager.LayoutParams params = mDarkWindow.getAttributes();
            params.alpha = 1.0f;
            mDarkWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDarkWindow.setAttributes(params);
            // Cleared so that a second dismiss does nothing.
            mDarkWindow = null;
        }
    }

    public static class PopupWindowBuilder {
        /**
         * Every setter writes straight into this one instance, and create() builds from whatever
         * has been set by then.
         */
        private CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View contentView) {
            mCustomPopWindow.mContentView = contentView;
            return this;
        }

        public PopupWindowBuilder setView(int layoutResId) {
            // Inflated with no parent, so the layout root's own width and height are not applied
            // and size() decides the window size.
            mCustomPopWindow.mContentView = LayoutInflater.from(mCustomPopWindow.mContext).inflate(layoutResId, null);
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mCustomPopWindow.mOutsideTouchable = outsideTouchable;
            return this;
        }

        /** false：点击窗口外部不关闭 */
        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            mCustomPopWindow.mOutsideTouchDismiss = dismiss;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mBackgroundDark = isDark;
            return this;
        }

        /** 变暗时窗口的透明度，0..1 */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mCustomPopWindow.mBgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public CustomPopWindow create() {
            // Throws IllegalStateException if no view was set; calling create() again builds a new
            // PopupWindow and replaces the old reference.
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
