/*
 * Draws a title bar over scrolling content; its background starts fully transparent and turns
 * opaque as a NestedScrollView scrolls. The constructor reads the XML attributes, inflates the
 * layout and calls init, which binds the title, back and right-side controls and registers a
 * global layout listener. On each layout pass, that listener looks up sibling views by id in the
 * parent. The scroll view gets a listener that maps scroll distance to background alpha, the
 * content view is padded down by the header's measured height, and the background view's height
 * becomes the fade distance mH. The public setters wire up the same pieces from code instead of
 * ids.
 */
package com.obvinia.eweishop.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.obvinia.eweishop.R;

/**
 * 透明标题栏
 */

public class TransHeader extends RelativeLayout {

    private boolean isShowBack, isFitWindows;
    private String title, titleRight;
    private int titleRightImgRes, scrollViewId, contentViewId, bgViewId;
    /**
     * mH is the distance in pixels, measured from the top, that the fade is based on; the fade
     * itself spans mH minus the header's own height. mScrollY holds the last clamped scroll
     * offset.
     */
    private int mH = 260, mScrollY; //表头高度,icon滚动距离
    /**
     * Raw scroll offset from the previous event; alpha is only updated while this is below the
     * fade range.
     */
    private int mLastScrollY = 0;
    /**
     * Measured height of this header, zero until the first measure pass; it is used as the content
     * view's top padding and is subtracted from mH.
     */
    private int headerHeight = 0;
    private Drawable headerTransBackground;
    private View mView, mContentView, viewBg;
    private ImageView ivBack, ivTitleRightImg;
    private RelativeLayout rlHeader, rlTitle;
    private TextView tvTitle, tvTitleRight;
    private OnHeaderListener mOnHeaderListener;
    private NestedScrollView mScrollView;

    public TransHeader(Context context) {
        this(context, null);
    }

    public TransHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        mView = LayoutInflater.from(context).inflate(R.layout.view_trans_title, this, true);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must come first, because getMeasuredHeight is only set after the superclass has measured
        // the layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取 头部背景的最大高度
        headerHeight = getMeasuredHeight();
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TransHeader);

        //透明度最大的模糊高度（头部最小高度）
        mH = (int) typedArray.getDimension(9, 260);
        //设置自定义滚动色块颜色
        headerTransBackground = typedArray.getDrawable(2);
        // Falls back to the primary colour when no background attribute is given, so
        // initBackground never receives null.
        headerTransBackground = headerTransBackground == null ? ContextCompat.getDrawable(context, R.color.colorPrimary) : headerTransBackground;
        //返回键可见状态
        isShowBack = typedArray.getBoolean(4, true);
        //是否开启状态栏沉浸
        isFitWindows = typedArray.getBoolean(3, true);
        //标题栏文字
        title = typedArray.getString(8);
        //标题栏右边文字
        titleRight = typedArray.getString(7);
        //标题栏右边图标
        titleRightImgRes = typedArray.getResourceId(6, -1);
        //自动填充滚动控件
        scrollViewId = typedArray.getResourceId(5, -1);
        //自动填充继承滚动控件
        contentViewId = typedArray.getResourceId(1, -1);
        //自动填充背景控件
        bgViewId = typedArray.getResourceId(0, -1);

        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void init() {
        rlHeader = mView.findViewById(R.id.rl_header);
        rlTitle = mView.findViewById(R.id.rl_title);
        ivBack = mView.findViewById(R.id.comm_title_back);
        tvTitle = mView.findViewById(R.id.comm_title);
        tvTitleRight = mView.findViewById(R.id.comm_title_right_text);
        ivTitleRightImg = mView.findViewById(R.id.comm_title_right);

        //获取高度
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // This listener is never removed, so the lookups below repeat on every layout pass,
            // and each pass replaces the scroll listener.
            ViewParent parent = getParent();

            if (scrollViewId != -1) {
                //根据id查找scrollView
                mScrollView = ((ViewGroup) parent).findViewById(scrollViewId);
                if (mScrollView != null) {
                    // The range is fixed when this pass runs, using mH as it stands before the
                    // background view's height is read below. Example: mH 260 and headerHeight 100
                    // give a range of 160.
                    final int scrollRange = mH - headerHeight;
                    mScrollView.setOnScrollChangeListener(((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                        // Because mLastScrollY starts at 0 and scroll offsets are not negative, a
                        // range of zero or less never reaches the division.
                        if (mLastScrollY < scrollRange) {
                            scrollY = Math.min(scrollRange, scrollY);
                            mScrollY = scrollY > scrollRange ? scrollRange : scrollY;
                            // Alpha grows linearly. With a range of 160, scrollY 80 gives
                            // 255/160*80 = 127.5, truncated to 127, and any offset at or past 160
                            // gives 255.
                            rlHeader.getBackground().setAlpha((int) (255f / scrollRange * mScrollY));
                        }
                        // The raw offset is stored, so once the view has scrolled past the range,
                        // the next event skips the update and only records its offset. Updates
                        // resume on the event after an offset below the range has been recorded.
                        mLastScrollY = scrollY;
                    }));
                }
            }

            if (contentViewId != -1) {
                mContentView = ((ViewGroup) parent).findViewById(contentViewId);
                initContentView(mContentView);
            }

            if (bgViewId != -1) {
                viewBg = ((ViewGroup) parent).findViewById(bgViewId);
                // Later passes, and the listener from setScrollView, use this height as the fade
                // distance.
                mH = viewBg.getHeight();
            }

        });


        //初始化各控件显示隐藏状态
        if (!isShowBack) {
            ivBack.setVisibility(GONE);
        }

        tvTitle.setText(title);
        // The right-hand text and its click handler are set up only when the attribute is given;
        // likewise, the icon below needs a resource id other than -1.
        if (titleRight != null) {
            tvTitleRight.setText(titleRight);
            tvTitleRight.setOnClickListener(v -> {
                if (mOnHeaderListener != null) {
                    mOnHeaderListener.rightText();
                }
            });
        }
        if (titleRightImgRes != -1) {
            ivTitleRightImg.setImageResource(titleRightImgRes);
            ivTitleRightImg.setOnClickListener(v -> {
                if (mOnHeaderListener != null) {
                    mOnHeaderListener.rightImg();
                }
            });
        }

        if (isFitWindows) {
            // Pushes the title row below the status bar when immersive mode is on.
            rlTitle.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        }

        //初始化滚动背景
        initBackground(headerTransBackground);

        //点击事件
        ivBack.setOnClickListener(v -> {
            // Without a listener, the back button finishes the host, which requires the view's
            // context to be an Activity; otherwise the cast fails.
            if (mOnHeaderListener != null) {
                mOnHeaderListener.back();
            } else {
                ((Activity) getContext()).finish();
            }
        });

    }


    //设置scrollView
    public void setScrollView(NestedScrollView scrollView) {
        mScrollView = scrollView;
        mScrollView.setOnScrollChangeListener(((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Unlike the id-based path, the range is recomputed on every event, so it follows
            // later changes to mH and headerHeight.
            final int scrollRange = mH - headerHeight;
            if (mLastScrollY < scrollRange) {
                scrollY = Math.min(scrollRange, scrollY);
                mScrollY = scrollY > scrollRange ? scrollRange : scrollY;
                rlHeader.getBackground().setAlpha((int) ((float) 255 / scrollRange * mScrollY));
            }
            mLastScrollY = scrollY;
        }));
    }

    public void setBgView(View view) {
        viewBg = view;

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mH = viewBg.getHeight();
                // Keeps listening until the background view reports a nonzero height, then
                // unregisters, so mH ends up at that height.
                if (mH > 0) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    //设置内容控件
    public void setContentView(View view) {
        mContentView = view;
        initContentView(mContentView);
    }

    private void initContentView(View view) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Repeats on each layout pass until headerHeight is positive, so the content's top
                // padding ends up equal to the header height; left, right and bottom padding are
                // kept.
                view.setPadding(view.getPaddingLeft(), headerHeight, view.getPaddingRight(), view.getPaddingBottom());
                if (headerHeight > 0) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public void setBgBackgroundRes(@DrawableRes int drawableRes) {
        headerTransBackground = ContextCompat.getDrawable(getContext(), drawableRes);
        initBackground(headerTransBackground);

    }

    private void initBackground(Drawable background) {
        // mutate stops the alpha change from reaching other users of the same drawable. Alpha 0
        // restarts the fade fully transparent, including after setBgBackgroundRes.
        rlHeader.setBackground(background.mutate());
        rlHeader.getBackground().setAlpha(0);
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    public void setShowBack(boolean isShowBack) {
        this.isShowBack = isShowBack;
        ivBack.setVisibility(isShowBack ? VISIBLE : GONE);
    }

    public void setOnHeaderListener(OnHeaderListener listener) {
        this.mOnHeaderListener = listener;
    }

    /**
     * The right-hand callbacks fire only when their control was configured by attribute; back is
     * wired unconditionally.
     */
    public interface OnHeaderListener {
        void back();

        void rightText();

        void rightImg();
    }
}
