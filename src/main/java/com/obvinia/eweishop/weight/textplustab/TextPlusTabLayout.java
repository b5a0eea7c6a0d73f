/*
 * A horizontally scrolling strip of text tabs tied to a ViewPager. setViewPager registers this as
 * the pager's page-change listener, and notifyDataSetChanged builds one tab per adapter page
 * through createTab, which a subclass can override to wrap the title view. mCurrentTab and
 * mPageOffset are shared by the pager callbacks and onDraw: onPageScrolled slides the indicator
 * between tabs during a drag, onPageSelected restyles and scrolls the strip, and the idle state
 * settles both values. A tab click goes through setCurrentTab, which also moves the pager.
 */
package com.obvinia.eweishop.weight.textplustab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 与 ViewPager 联动的文字标签栏：标签取自适配器的页标题，选中的标签变色并在下方显示指示条，
 * 点击标签切换页面。标签平分宽度，放不下时可横向滚动。
 */
public class TextPlusTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    protected static final int COLOR_SELECTED = Color.parseColor("#FFFD463E");
    protected static final int COLOR_UNSELECTED = Color.parseColor("#FF3D404D");

    /**
     * Holds one child per tab; the title at index i in mTitleViews belongs to child i.
     */
    protected final LinearLayout mTabsContainer;
    protected final List<TextView> mTitleViews = new ArrayList<>();
    protected ViewPager mViewPager;
    protected int mCurrentTab;
    /**
     * Fixed tab width in px, or 0 to share the width.
     */
    protected int mTabWidth;
    protected boolean mShowIndicator = true;
    /**
     * How far the pager has moved from mCurrentTab towards the next page, 0..1.
     */
    private float mPageOffset;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    /**
     * One dp in px, cut to an int, used for padding, insets and the indicator height.
     */
    protected final int mDp;

    public TextPlusTabLayout(Context context) {
        this(context, null);
    }

    public TextPlusTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        mIndicatorHeight = 2 * mDp;
        mIndicatorPaint.setColor(COLOR_SELECTED);
        // fillViewport stretches the container to at least the strip's width, so weighted tabs
        // share the width when they fit and scroll when they don't.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this line the indicator would never be
        // drawn.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per page of the pager's adapter and follows its page changes. The adapter
     * must be set first.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Removing first keeps a repeated setViewPager from registering this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    protected void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mTitleViews.clear();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager without an adapter gives an empty strip.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(10 * mDp, 0, 10 * mDp, 0);
            mTitleViews.add(title);
            View tab = createTab(i, title);
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            // A fixed mTabWidth wins; otherwise tabs wrap their text and split any spare width by
            // weight.
            LinearLayout.LayoutParams lp = mTabWidth > 0
                    ? new LinearLayout.LayoutParams(mTabWidth, LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f);
            mTabsContainer.addView(tab, lp);
        }
        // The selection starts at whatever page the pager is already showing.
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabStyles();
    }

    /**
     * The view shown for a tab; here just its title.
     */
    protected View createTab(int position, TextView title) {
        return title;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mPageOffset = 0;
        // Only moves the pager when it is on another page, and setCurrentItem then calls
        // onPageSelected, which restyles again.
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
        scrollToCurrentTab();
        invalidate();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    protected void updateTabStyles() {
        for (int i = 0; i < mTitleViews.size(); i++) {
            TextView title = mTitleViews.get(i);
            boolean selected = i == mCurrentTab;
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // Before layout the width is 0 and there is nothing to centre against, so no scroll is
        // made.
        if (tab != null && getWidth() > 0) {
            // Centres the current tab where the strip can scroll.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index out of range, such as when there are no tabs.
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (!mShowIndicator || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        // Tab 0 spans 0 to 100 and tab 1 spans 100 to 250: at offset 0.5 the bar runs from 50 to
        // 175, before the 10dp inset at each end.
        if (mPageOffset > 0 && next != null) {
            // Slides towards the next tab while the pager is dragged.
            left += (next.getLeft() - left) * mPageOffset;
            right += (next.getRight() - right) * mPageOffset;
        }
        float inset = 10 * mDp;
        canvas.drawRect(left + inset, getHeight() - mIndicatorHeight, right - inset, getHeight(), mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left of the visible area, so while dragging back towards
        // page 1 from page 2 this is already 1, with the offset counting down towards 0.
        mCurrentTab = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // No invalidate here, since onPageScrolled and setCurrentTab already redraw the indicator.
        mCurrentTab = position;
        updateTabStyles();
        scrollToCurrentTab();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once the pager comes to rest, the selection and offset are taken from its final page so
        // the indicator sits under a single tab.
        if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null) {
            mCurrentTab = mViewPager.getCurrentItem();
            mPageOffset = 0;
            updateTabStyles();
            invalidate();
        }
    }
}
