/*
 * Turns a tap on a picture into a link. findTarget converts the touch point into percentages of
 * the view's size and checks the hotspots from last to first, falling back to the whole picture's
 * data. onTouchEvent claims the gesture on ACTION_DOWN when there is a target, and on ACTION_UP
 * dispatches the click through DecorateClickHandler.
 */
package com.obvinia.eweishop.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.module.nav.index.utils.DecorateClickHandler;
import com.obvinia.eweishop.utils.MyStringUtils;

import java.util.List;

/**
 * 热区图片：图片按宽度等比显示，点到某个热区就按该热区的链接跳转；没有点中热区时按整张图片的链接
 * （setPictureData）跳转。热区的 left/top/width/height 是相对图片宽高的百分比。
 */
public class HotspotView extends AppCompatImageView {

    private List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> mHotspots;
    private IndexTemplatePageBean.PageBean.ContentBean.DateBean mPictureData;

    public HotspotView(Context context) {
        this(context, null);
    }

    public HotspotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view takes the picture's aspect, so percentages of the view are percentages of the
        // picture.
        setAdjustViewBounds(true);
        // FIT_XY stretches the drawable to the view's bounds, so every point of the view maps to
        // the same relative point of the picture.
        setScaleType(ScaleType.FIT_XY);
    }

    public void setHotspotDataList(List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> hotspots) {
        mHotspots = hotspots;
    }

    /**
     * The link for a tap outside every hotspot.
     */
    public void setPictureData(IndexTemplatePageBean.PageBean.ContentBean.DateBean pictureData) {
        mPictureData = pictureData;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event is what makes the matching up event arrive here. Without
                // a target the ImageView's default handling decides.
                return findTarget(event.getX(), event.getY()) != null || super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                // The target is taken again at the lift position, so a finger that moves before
                // lifting follows where it lifts.
                IndexTemplatePageBean.PageBean.ContentBean.DateBean target = findTarget(event.getX(), event.getY());
                if (target != null) {
                    // performClick keeps click listeners and accessibility informed before the
                    // link is opened.
                    performClick();
                    DecorateClickHandler.dispatchClick(getContext(), target);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private IndexTemplatePageBean.PageBean.ContentBean.DateBean findTarget(float x, float y) {
        // Before layout the size is 0; the guard avoids dividing by zero and falls back to the
        // picture's data.
        if (mHotspots != null && getWidth() > 0 && getHeight() > 0) {
            // For example, a tap at x 150 on a 300-wide view is 50. A hotspot with left 40 and
            // width 20 covers 40 to 60, so it matches.
            float px = x * 100f / getWidth();
            float py = y * 100f / getHeight();
            // The last matching hotspot wins, as it is drawn over earlier ones in the editor.
            for (int i = mHotspots.size() - 1; i >= 0; i--) {
                IndexTemplatePageBean.PageBean.ContentBean.DateBean spot = mHotspots.get(i);
                float left = MyStringUtils.str2Float(spot.getLeft());
                float top = MyStringUtils.str2Float(spot.getTop());
                if (px >= left && px <= left + MyStringUtils.str2Float(spot.getWidth())
                        && py >= top && py <= top + MyStringUtils.str2Float(spot.getHeight())) {
                    return spot;
                }
            }
        }
        // This is also the result when there are no hotspots or the view has no size yet; if no
        // picture data was set it is null and the tap is not claimed.
        return mPictureData;
    }
}
