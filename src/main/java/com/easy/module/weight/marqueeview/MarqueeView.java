/*
 * Cycles through single-line text views with ViewAnimator.showNext every INTERVAL while flipping
 * is on. Each step slides the current line up and out while the next slides in from below.
 * startWithList rebuilds the children and starts flipping when there are at least two. The
 * runnable reposts itself until stopFlipping, or detaching from the window, removes it.
 */
package com.easy.module.weight.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的公告栏：每条文字一行，滚动中每 3 秒从下往上换下一条（startFlipping/stopFlipping 控制，离开窗口时停止）。
 */
public class MarqueeView extends ViewAnimator {

    /**
     * The interval between lines and the length of each slide, both in milliseconds.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<CharSequence> mMessages = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean isFlipping;
    /**
     * Reposts itself after every change. startFlipping removes any pending copy before posting, so
     * two loops never run at once.
     */
    private final Runnable mFlipRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The incoming line starts one own height below and ends in place. The outgoing line, set
        // up below, moves one height up.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** 设置要滚动的文字并开始滚动（多于一条时） */
    public void startWithList(List<? extends CharSequence> messages) {
        // Stopping first drops any pending step, so the new list waits a full interval before its
        // first change.
        stopFlipping();
        removeAllViews();
        mMessages.clear();
        if (messages != null) {
            mMessages.addAll(messages);
        }
        for (int i = 0; i < mMessages.size(); i++) {
            // The index is captured for each view, so a click reports that message's position in
            // this list.
            addView(createTextView(mMessages.get(i), i));
        }
        // A single message or an empty list is shown without flipping.
        if (mMessages.size() > 1) {
            startFlipping();
        }
    }

    /** 开始滚动；只有一条（或没有）时不需要滚动 */
    public void startFlipping() {
        removeCallbacks(mFlipRunnable);
        // With fewer than two children, flipping stays off and nothing is posted.
        isFlipping = getChildCount() > 1;
        if (isFlipping) {
            postDelayed(mFlipRunnable, INTERVAL);
        }
    }

    public void stopFlipping() {
        isFlipping = false;
        removeCallbacks(mFlipRunnable);
    }

    public boolean isFlipping() {
        return isFlipping;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending step so the loop stops once the view leaves the window. Flipping is
        // not restarted automatically on reattach.
        stopFlipping();
    }

    private TextView createTextView(CharSequence text, final int position) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, textView);
            }
        });
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
