/*
 * Places items by one scroll offset instead of by existing child views. Each item sits at index ×
 * interval − mOffset along the main axis and is centred on the cross axis; the interval is the
 * first item's measured size plus the gap. Both layout and every scroll rebuild all children in
 * fill, which scales and raises each one by its distance from the start slot. clampOffset keeps
 * the offset in range, or wraps it into one round when the list is infinite. Smooth scrolling and
 * snapping on idle both work by moving that offset.
 */
package com.obvinia.eweishop.weight;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播式布局：条目等距排成一列（横向或竖向），从起始端开始最多显示 maxVisibleItemCount 个，
 * 离起始位置越远缩得越小（最小 minScale）。可无限循环，停止滚动时对齐到最近的条目。
 * 条目大小取第一个条目的测量值。
 */
public class MyScaleLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Fixed at construction; added to the item size to give the interval.
     */
    private final int mItemSpace;
    /**
     * False stops the user dragging the list; the code can still scroll it.
     */
    private final boolean mScrollEnabled;
    private int mOrientation = RecyclerView.HORIZONTAL;
    /**
     * Capped by the item count in getVisibleCount; setMaxVisibleItemCount never stores less than
     * 1.
     */
    private int mMaxVisibleItemCount = Integer.MAX_VALUE;
    /**
     * The scale at one interval or more from the start slot.
     */
    private float mMinScale = 0.8f;
    private boolean mEnableBringCenterToFront;
    private boolean mInfinite;

    /**
     * Scroll distance from item 0 at the start slot, in px.
     */
    private float mOffset;
    /**
     * Measured from item 0 on each layout, along the current main axis.
     */
    private int mItemSize;
    private RecyclerView mRecyclerView;
    /**
     * With scrolling disabled, takes the gesture from the list once the finger moves past the touch
     * slop, before the list would start dragging it. Taps still reach the items.
     */
    private final RecyclerView.OnItemTouchListener mDragBlocker = new RecyclerView.SimpleOnItemTouchListener() {
        // The down position of the current gesture, used to measure how far the finger has moved.
        private float mDownX, mDownY;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Once this returns true, the RecyclerView passes the rest of the gesture to this
            // listener's empty onTouchEvent instead of scrolling, and children get a cancel.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = e.getX();
                mDownY = e.getY();
            }
            // The list is dragging already when a touch stopped a running scroll.
            return e.getActionMasked() == MotionEvent.ACTION_MOVE && (rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                    || Math.hypot(e.getX() - mDownX, e.getY() - mDownY) > ViewConfiguration.get(rv.getContext()).getScaledTouchSlop());
        }
    };

    /**
     * @param itemSpace     gap between items in px
     * @param scrollEnabled whether the user may drag the list
     */
    public MyScaleLayoutManager(Context context, int itemSpace, boolean scrollEnabled) {
        mItemSpace = itemSpace;
        mScrollEnabled = scrollEnabled;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        // The size measured along the old axis no longer applies, so it is dropped until the next
        // layout measures it again.
        mItemSize = 0;
        requestLayout();
    }

    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        mMaxVisibleItemCount = Math.max(1, maxVisibleItemCount);
        requestLayout();
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
        requestLayout();
    }

    /**
     * True draws the item nearest the start slot above the others.
     */
    public void setEnableBringCenterToFront(boolean enable) {
        mEnableBringCenterToFront = enable;
        requestLayout();
    }

    /**
     * True wraps round: after the last item comes the first again.
     */
    public void setInfinite(boolean infinite) {
        mInfinite = infinite;
        requestLayout();
    }

    /**
     * Adapter position of the item nearest the start slot.
     */
    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0) {
            return RecyclerView.NO_POSITION;
        }
        // For example, with interval 300 and offset 450, round(1.5) is 2, so 5 items give position
        // 2. floorMod keeps the result in 0 to count−1.
        return Math.floorMod(Math.round(mOffset / getInterval()), count);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        if (!mScrollEnabled) {
            // The blocker is added only when dragging is off; detach removes it in either case.
            view.addOnItemTouchListener(mDragBlocker);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnItemTouchListener(mDragBlocker);
        mRecyclerView = null;
    }

    private int getInterval() {
        // At least 1, so the divisions by the interval never divide by zero, even before any item
        // is measured.
        return Math.max(mItemSize + mItemSpace, 1);
    }

    private int getVisibleCount() {
        return Math.min(mMaxVisibleItemCount, getItemCount());
    }

    private void measureItemSize(RecyclerView.Recycler recycler) {
        // Callers must ensure the item count is above 0; onLayoutChildren checks this first. The
        // view is recycled straight after measuring.
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        boolean vertical = mOrientation == RecyclerView.VERTICAL;
        mItemSize = vertical ? getDecoratedMeasuredHeight(first) : getDecoratedMeasuredWidth(first);
        recycler.recycleView(first);
    }

    /**
     * A wrap_content list takes the room of the items it lays out.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            // With no items, the offset is reset so a later data set starts at item 0.
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        measureItemSize(recycler);
        // Re-clamped because the item count or size may have changed since the last layout.
        mOffset = clampOffset(mOffset);
        fill(recycler);
    }

    private float getMaxOffset() {
        // For example, 5 items with 3 visible and interval 300 can scroll 600, leaving items 2 to
        // 4 in view.
        return Math.max(0, (getItemCount() - getVisibleCount()) * getInterval());
    }

    private float clampOffset(float offset) {
        if (mInfinite) {
            // Kept within one round so the value never grows.
            float round = getItemCount() * getInterval();
            // Negative offsets wrap forward. With a round of 1500, −100 becomes (−100 + 1500) %
            // 1500 = 1400.
            return ((offset % round) + round) % round;
        }
        return Math.max(0, Math.min(offset, getMaxOffset()));
    }

    /**
     * Lays out the items around mOffset. Views that are no longer shown are recycled.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every child is scrapped first, then the ones still shown are taken back from the
        // recycler in the loop.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int interval = getInterval();
        boolean vertical = mOrientation == RecyclerView.VERTICAL;
        // For example, offset 450 with interval 300 gives first item 1, 150 into the gap. That
        // counts as partial, so one extra item is laid out.
        int first = (int) Math.floor(mOffset / interval);
        boolean partial = mOffset - first * interval > 0.5f;
        // One more item is shown while the list sits between two slots.
        int shown = Math.min(getVisibleCount() + (partial ? 1 : 0), count);
        // While measured without a limit (wrap_content in a scroll view) the room is unknown, and
        // the visible count alone decides.
        boolean spaceKnown = (vertical ? getHeightMode() : getWidthMode()) != View.MeasureSpec.UNSPECIFIED;
        int space = vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        int crossSpace = vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();

        for (int k = 0; k < shown; k++) {
            int index = first + k;
            // Without wrapping, slots past either end stay empty.
            if (!mInfinite && (index < 0 || index >= count)) {
                continue;
            }
            // Negative for the leading item while it is scrolling off the start.
            float start = index * interval - mOffset;
            // Items beyond the far edge are not laid out; later ones lie further out, so the loop
            // stops here.
            if (spaceKnown && start >= space) {
                break;
            }
            // floorMod maps wrapped indexes back to adapter positions, such as 6 to 1 for 5 items.
            View view = recycler.getViewForPosition(Math.floorMod(index, count));
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int size = vertical ? getDecoratedMeasuredHeight(view) : getDecoratedMeasuredWidth(view);
            int cross = vertical ? getDecoratedMeasuredWidth(view) : getDecoratedMeasuredHeight(view);
            // Never negative, so an item wider than the cross space is placed against the start
            // padding.
            int crossStart = Math.max(0, (crossSpace - cross) / 2);
            int mainStart = Math.round(start);
            if (vertical) {
                int top = getPaddingTop() + mainStart;
                int left = getPaddingLeft() + crossStart;
                layoutDecoratedWithMargins(view, left, top, left + cross, top + size);
            } else {
                int left = getPaddingLeft() + mainStart;
                int top = getPaddingTop() + crossStart;
                layoutDecoratedWithMargins(view, left, top, left + size, top + cross);
            }
            // 1 at the start slot, shrinking linearly to minScale one interval away.
            float distance = Math.min(Math.abs(start) / interval, 1f);
            // For example, minScale 0.8 at half an interval gives 1 − 0.2 × 0.5 = 0.9.
            float scale = 1f - (1f - mMinScale) * distance;
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Z orders drawing, so the item at the start slot, with distance 0 and Z 1, is drawn
            // above the shrinking ones.
            view.setZ(mEnableBringCenterToFront ? 1f - distance : 0f);
        }
        // Views not taken back in the loop are still in the scrap list. The list is copied because
        // recycling each holder removes it from that list.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == RecyclerView.HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == RecyclerView.VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getItemCount() == 0 || delta == 0) {
            return 0;
        }
        // For example, at offset 550 with a maximum of 600, a delta of 100 consumes 50. Returning
        // less than was asked tells the RecyclerView the edge was reached. When infinite, all of
        // it is consumed and the offset wraps.
        int consumed = mInfinite ? delta : Math.round(clampOffset(mOffset + delta) - mOffset);
        mOffset = clampOffset(mOffset + consumed);
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // The position is brought to the start slot when possible. Without wrapping it is clamped:
        // with 5 items and 3 visible, position 4 gives 600, leaving item 4 in the last visible
        // slot.
        mOffset = clampOffset(position * getInterval());
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                // SNAP_TO_START settles the target item's start on the list's start, which is the
                // start slot.
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        // The position is wrapped into range, such as −1 to 4 for 5 items. The max keeps floorMod
        // from dividing by zero when there are no items.
        scroller.setTargetPosition(Math.floorMod(position, Math.max(getItemCount(), 1)));
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int count = getItemCount();
        if (count == 0) {
            return null;
        }
        // Only the direction is returned; the scroller keeps moving that way until the target view
        // is laid out, then uses the snap preference.
        int delta = targetPosition - getCurrentPosition();
        if (mInfinite) {
            // The short way round.
            if (delta > count / 2) {
                // For example, with 10 items, going from 1 to 9 gives a delta of 8, which becomes
                // −2, so the list scrolls back two items.
                delta -= count;
            } else if (delta < -count / 2) {
                delta += count;
            }
        }
        float direction = Math.signum(delta);
        return mOrientation == RecyclerView.VERTICAL ? new PointF(0, direction) : new PointF(direction, 0);
    }

    /**
     * When scrolling stops between two slots, the list settles on the nearer one.
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || mRecyclerView == null || getItemCount() == 0) {
            return;
        }
        int interval = getInterval();
        // For example, interval 300 and offset 420 round to slot 1, giving a distance of 300 − 420
        // = −120, so the list moves back 120.
        int distance = Math.round(Math.round(mOffset / interval) * interval - mOffset);
        // After the settle scroll the offset sits on a slot, so the next idle state finds distance
        // 0 and stops.
        if (distance != 0) {
            if (mOrientation == RecyclerView.VERTICAL) {
                mRecyclerView.smoothScrollBy(0, distance);
            } else {
                mRecyclerView.smoothScrollBy(distance, 0);
            }
        }
    }
}
