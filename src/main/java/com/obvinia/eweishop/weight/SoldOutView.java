/*
 * Overlays a sold-out marker by inflating a fixed layout into this FrameLayout, with an optional
 * square icon size read from XML attributes. The constructor reads the attributes before it
 * inflates the layout, and the size is applied to the icon only once inflation finishes, in
 * onFinishInflate.
 */
package com.obvinia.eweishop.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvinia.eweishop.R;

/**
 * 卖完了View
 */

public class SoldOutView extends FrameLayout {

    private View mView;
    /**
     * Icon edge length in pixels; -1 means the attribute was absent, and the layout's own size is
     * kept.
     */
    private int iconSize;

    public SoldOutView(@NonNull Context context) {
        this(context, null);
    }

    public SoldOutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoldOutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        mView = LayoutInflater.from(context).inflate(R.layout.view_sold_out, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {

        // Width and height get the same value, so a size of 40px gives a 40x40 icon.
        if (iconSize != -1) {
            ImageView ivSoldOut = mView.findViewById(R.id.iv_sold_out);
            ViewGroup.LayoutParams params = ivSoldOut.getLayoutParams();
            params.height = params.width = iconSize;
        }

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SoldOutView);
        //图标尺寸
        iconSize = (int) typedArray.getDimension(0, -1);
        typedArray.recycle();
    }

}
