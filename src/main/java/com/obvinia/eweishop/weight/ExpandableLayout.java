package com.obvinia.eweishop.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的文本：超过 MAX_COLLAPSED_LINES 行时显示切换按钮，收起时只显示前几行
 */
public class ExpandableLayout extends LinearLayout {

    private static final int MAX_COLLAPSED_LINES = 2;

    private TextView mTextView;
    /**
     * The caller's toggle, shown only when the text is longer than the collapsed lines.
     */
    private View mToggleView;
    private boolean mCollapsed = true;
    /**
     * Set on every new text so the next measure decides again whether the toggle is needed.
     */
    private boolean mRelayout;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;
    private OnExpandStateChangeListener mListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTextView.setTextColor(Color.parseColor("#FF999999"));
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Tapping the text toggles it like the caller's button.
        mTextView.setOnClickListener(v -> {
            if (mToggleView != null && mToggleView.getVisibility() == VISIBLE) {
                collapse();
            }
        });
    }

    /**
     * Shows text for one list row. The row's state is read from and saved to collapsedStatus under
     * position (true = collapsed, the default), so a recycled view shows the row's own state.
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position, View toggleView) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mToggleView = toggleView;
        mCollapsed = collapsedStatus.get(position, true);
        mRelayout = true;
        mTextView.setText(text);
        requestLayout();
    }

    /**
     * Switches between collapsed and expanded, saves the state and tells the listener.
     */
    public void collapse() {
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        mTextView.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        if (mListener != null) {
            mListener.onExpandStateChanged(mTextView, !mCollapsed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measures the full text first to learn its line count.
        mTextView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean needToggle = mTextView.getLineCount() > MAX_COLLAPSED_LINES;
        if (mToggleView != null) {
            mToggleView.setVisibility(needToggle ? VISIBLE : GONE);
        }
        if (!needToggle) {
            return;
        }
        if (mCollapsed) {
            mTextView.setMaxLines(MAX_COLLAPSED_LINES);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if (mListener != null) {
            mListener.onExpandStateChanged(mTextView, !mCollapsed);
        }
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
