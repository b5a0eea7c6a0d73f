package com.obvinia.eweishop.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 装修页面的容器：竖直排列渲染出来的各个组件
 */
public class IndexLinearLayout extends LinearLayout {

    public IndexLinearLayout(Context context) {
        this(context, null);
    }

    public IndexLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Appends the views in list order. A view still attached elsewhere (a prebuilt view reused from
     * an earlier render) is detached first.
     */
    public void addViews(List<View> views) {
        for (View view : views) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        // Views may have been removed with removeAllViewsInLayout, which skips the layout pass.
        requestLayout();
        invalidate();
    }
}
