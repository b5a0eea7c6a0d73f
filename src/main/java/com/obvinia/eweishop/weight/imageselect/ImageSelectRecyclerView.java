/*
 * Shows the selected images in a grid of square cells, four per row, with a trailing add cell
 * while the selection is below the maximum. Tapping any cell opens the PictureSelector gallery
 * from the hosting Activity, with the current selection preloaded. The result arrives as an
 * EventBus event carrying a List of LocalMedia. A grid accepts it only if it made the latest
 * opening and is still waiting. The grid is registered on the bus only while it is attached to a
 * window.
 */
package com.obvinia.eweishop.weight.imageselect;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.module.image.ImageLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择网格：显示已选图片，末尾是“添加”格（未选满时）。点任一格打开图库，已选图片带入图库可增删。
 * 图库结果由 BaseActivity 经 EventBus 发出 List&lt;LocalMedia&gt;；本控件打开图库后自己接收并显示，
 * 宿主也可以接收后调用 setNewDatas。
 */
public class ImageSelectRecyclerView extends RecyclerView {

    private static final int SPAN_COUNT = 4;

    /**
     * getDatas returns this list itself, so callers see later changes.
     */
    private final List<LocalMedia> mDatas = new ArrayList<>();
    private int mMaxSelectNum = 9;
    /**
     * True from opening the gallery until its result arrives, so results opened by others are
     * ignored.
     */
    private boolean mPicking;
    /**
     * Which opening of the gallery this grid made; only the latest opening on any grid gets the result.
     */
    private int mPickId;
    /**
     * This is a static counter shared by all grids, and each opening takes the next value.
     */
    private static int sLastPickId;
    private final int mSpace;

    public ImageSelectRecyclerView(Context context) {
        this(context, null);
    }

    public ImageSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each cell gets 4dp of padding on every side, so neighbouring images are 8dp apart.
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setNestedScrollingEnabled(false);
        setAdapter(new ImageAdapter());
    }

    /**
     * Replaces the shown images. The list is copied; images past the maximum are dropped.
     */
    public void setNewDatas(List<LocalMedia> datas) {
        mDatas.clear();
        if (datas != null) {
            // Only the first mMaxSelectNum items are kept; with a maximum of 9, a list of 12 keeps
            // the first 9.
            for (int i = 0; i < datas.size() && i < mMaxSelectNum; i++) {
                mDatas.add(datas.get(i));
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * The images now selected, in order.
     */
    public List<LocalMedia> getDatas() {
        return mDatas;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        // Rebinding shows or hides the add cell; images already selected are not trimmed.
        getAdapter().notifyDataSetChanged();
    }

    private void openGallery() {
        // The Activity is needed to start the gallery for a result.
        Activity activity = findActivity(getContext());
        // A disabled grid (a read-only form) only shows its images.
        if (activity == null || !isEnabled()) {
            return;
        }
        mPicking = true;
        // If grid A opens first (id 1) and grid B opens after it (id 2), a result then matches
        // only B.
        mPickId = ++sLastPickId;
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(mMaxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(SPAN_COUNT)
                .previewImage(true)
                .isCamera(true)
                .compress(true)
                .selectionMedia(new ArrayList<>(mDatas))
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImagesSelected(List<LocalMedia> selectList) {
        // Clearing mPicking makes later events, such as those from other grids, pass by until this
        // grid opens the gallery again.
        if (mPicking && mPickId == sLastPickId) {
            mPicking = false;
            setNewDatas(selectList);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check prevents a second registration if the view is attached again;
        // EventBus throws on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops a removed grid from receiving results and from being held
        // by the bus.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private static Activity findActivity(Context context) {
        // This walks wrapper contexts, such as a theme wrapper, until an Activity is found; it
        // returns null if the chain ends first.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class ImageAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SquareFrameLayout cell = new SquareFrameLayout(parent.getContext());
            cell.setPadding(mSpace, mSpace, mSpace, mSpace);
            cell.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            TextView add = new TextView(parent.getContext());
            add.setText("+");
            add.setGravity(Gravity.CENTER);
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            add.setTextColor(Color.parseColor("#FF999999"));
            GradientDrawable border = new GradientDrawable();
            // The border is a quarter of the cell padding and at least 1px; at density 3, mSpace
            // is 12, giving a 3px stroke.
            border.setStroke(Math.max(1, mSpace / 4), Color.parseColor("#FFDDDDDD"));
            add.setBackground(border);
            cell.addView(add, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Both image cells and the add cell open the gallery, so the selection can be edited
            // from any cell.
            cell.setOnClickListener(v -> openGallery());
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            // The child order is fixed in onCreateViewHolder: 0 is the image and 1 is the add
            // label.
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView add = (TextView) cell.getChildAt(1);
            if (position < mDatas.size()) {
                image.setVisibility(VISIBLE);
                add.setVisibility(GONE);
                ImageLoader.getInstance().load(mDatas.get(position).getCompressPath()).context(getContext()).into(image);
            } else {
                // The trailing add cell.
                image.setVisibility(GONE);
                add.setVisibility(VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // With 3 images and a maximum of 9 there are 4 cells; with 9 images there are 9 and no
            // add cell.
            return mDatas.size() < mMaxSelectNum ? mDatas.size() + 1 : mDatas.size();
        }
    }

    /**
     * A cell as tall as it is wide.
     */
    private static class SquareFrameLayout extends FrameLayout {

        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height makes each cell as tall as the column width the
            // grid gives it.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
