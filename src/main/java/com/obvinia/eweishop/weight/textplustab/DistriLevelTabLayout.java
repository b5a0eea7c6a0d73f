package com.obvinia.eweishop.weight.textplustab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 分销等级标签栏：每个标签是等级名加一段进度线。进度线分左右两半，left/right 标记哪一半点亮，
 * 两半都点亮的等级（已达到）圆点点亮，用户所在等级的圆点画大一圈。
 */
public class DistriLevelTabLayout extends TextPlusTabLayout {

    private static final int COLOR_LINE_OFF = Color.parseColor("#FFE5E5E5");

    private List<Boolean> mLeft;
    private List<Boolean> mRight;
    private int mUserPosition;

    public DistriLevelTabLayout(Context context) {
        this(context, null);
    }

    public DistriLevelTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The progress line marks the levels, so the underline is not drawn.
        mShowIndicator = false;
    }

    /**
     * Width of each tab in px; call before setViewPager.
     */
    public void setTabWidth(int tabWidth) {
        mTabWidth = tabWidth;
    }

    /**
     * @param left         per tab, whether the line's left half is lit
     * @param right        per tab, whether the line's right half is lit
     * @param userPosition the tab of the user's own level
     */
    public void setViewPager(ViewPager viewPager, List<Boolean> left, List<Boolean> right, int userPosition) {
        mLeft = left;
        mRight = right;
        mUserPosition = userPosition;
        setViewPager(viewPager);
    }

    @Override
    protected View createTab(int position, TextView title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        boolean left = mLeft != null && position < mLeft.size() && mLeft.get(position);
        boolean right = mRight != null && position < mRight.size() && mRight.get(position);
        tab.addView(new LevelLineView(getContext(), left, right, position == mUserPosition),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 16 * mDp));
        return tab;
    }

    /**
     * One tab's piece of the progress line with its dot in the middle.
     */
    private class LevelLineView extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean mLeftOn, mRightOn, mIsUser;

        LevelLineView(Context context, boolean leftOn, boolean rightOn, boolean isUser) {
            super(context);
            mLeftOn = leftOn;
            mRightOn = rightOn;
            mIsUser = isUser;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            mPaint.setStrokeWidth(2 * mDp);
            mPaint.setColor(mLeftOn ? COLOR_SELECTED : COLOR_LINE_OFF);
            canvas.drawLine(0, cy, cx, cy, mPaint);
            mPaint.setColor(mRightOn ? COLOR_SELECTED : COLOR_LINE_OFF);
            canvas.drawLine(cx, cy, getWidth(), cy, mPaint);
            mPaint.setColor(mLeftOn && mRightOn ? COLOR_SELECTED : COLOR_LINE_OFF);
            canvas.drawCircle(cx, cy, (mIsUser ? 6 : 4) * mDp, mPaint);
        }
    }
}
