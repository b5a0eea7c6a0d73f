// Stand-in for coverflow (me.crosswall.lib.coverflow, not served in an android.support form): the frame around a ViewPager.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a ViewPager: the one declared inside it in the layout, else one of its own filling it.
 * Children are not clipped, so neighbour pages show beside the current one; touches on them
 * are passed to the pager, and the frame redraws while the pager scrolls.
 */
public class PagerContainer extends FrameLayout {
    private ViewPager pager;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public ViewPager getViewPager() {
        if (pager == null) {
            for (int i = 0; i < getChildCount() && pager == null; i++) {
                if (getChildAt(i) instanceof ViewPager) {
                    pager = (ViewPager) getChildAt(i);
                }
            }
            if (pager == null) {
                pager = new ViewPager(getContext());
                addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
            pager.setClipChildren(false);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    invalidate();
                }
            });
        }
        return pager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewPager viewPager = getViewPager();
        event.offsetLocation(-viewPager.getLeft(), 0);
        return viewPager.dispatchTouchEvent(event);
    }
}
