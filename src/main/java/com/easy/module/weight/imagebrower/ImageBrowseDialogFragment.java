/*
 * Shows a list of image addresses full screen in a ViewPager, over a separate black background
 * view, with an "n/total" label when there is more than one image. onCreateView reads the
 * arguments packed by newInstance. If a thumbnail rectangle is known (the passed info, otherwise
 * the entry in infos for the start position), the pager is shrunk onto that rectangle after layout
 * and then animated back to full size while the background fades in. Tapping any page calls close.
 * close either animates the pager onto the current page's thumbnail and then dismisses, or
 * dismisses at once. isClosing stops a second tap from starting another close.
 */
package com.easy.module.weight.imagebrower;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easy.module.image.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 全屏大图浏览：左右滑动切换，图片可缩放，单击关闭。打开时从缩略图的位置放大，
 * 关闭时缩回当前图片对应的缩略图位置（有位置信息时）。
 */
public class ImageBrowseDialogFragment extends DialogFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreateView; both sides must use the
     * same names.
     */
    private static final String KEY_URLS = "urls";
    private static final String KEY_INFO = "info";
    private static final String KEY_INFOS = "infos";
    private static final String KEY_POSITION = "position";
    /**
     * Milliseconds for the open and close animations and for the background fade.
     */
    private static final int ANIM_DURATION = 250;

    private ArrayList<String> mUrls;
    private ArrayList<ImageInfo> mInfos;
    private ImageInfo mInfo;
    private ViewPager mViewPager;
    private View mBackground;
    /**
     * Set at the start of close and never cleared, so every later tap returns immediately.
     */
    private boolean isClosing;

    /**
     * @param urls     图片地址
     * @param info     点击的缩略图的位置，可为 null（此时用 infos 里对应的一项）
     * @param infos    每张图片缩略图的位置，可为空
     * @param position 打开时显示第几张
     */
    public static ImageBrowseDialogFragment newInstance(ArrayList<String> urls, ImageInfo info,
                                                        ArrayList<ImageInfo> infos, int position) {
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_URLS, urls);
        args.putParcelable(KEY_INFO, info);
        // A new list is built from infos, so later changes to the caller's list do not reach the
        // arguments. A null list stays null, and infoAt treats that as no positions.
        args.putParcelableArrayList(KEY_INFOS, infos == null ? null : new ArrayList<>(infos));
        args.putInt(KEY_POSITION, position);
        ImageBrowseDialogFragment fragment = new ImageBrowseDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        mUrls = args.getStringArrayList(KEY_URLS);
        // A missing list becomes empty, so getCount is 0 and the indicator is hidden.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        mInfo = args.getParcelable(KEY_INFO);
        mInfos = args.getParcelableArrayList(KEY_INFOS);
        // Not range-checked here; ViewPager.setCurrentItem clamps the item to the adapter's range.
        int position = args.getInt(KEY_POSITION);

        FrameLayout root = new FrameLayout(inflater.getContext());
        // The background is its own view under the pager, so its alpha can fade without fading the
        // images.
        mBackground = new View(inflater.getContext());
        mBackground.setBackgroundColor(Color.BLACK);
        root.addView(mBackground, new FrameLayout.LayoutParams(-1, -1));

        mViewPager = new ViewPager(inflater.getContext());
        root.addView(mViewPager, new FrameLayout.LayoutParams(-1, -1));

        final TextView indicator = new TextView(inflater.getContext());
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 30dp converted with the screen density, e.g. 90 px at density 3.
        indicatorParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        root.addView(indicator, indicatorParams);
        indicator.setVisibility(mUrls.size() > 1 ? View.VISIBLE : View.GONE);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                // Without enable the PhotoView ignores pinch, double tap and drag, and does not
                // fit the image.
                photoView.enable();
                // PhotoView routes only confirmed single taps to its click listener, so a double
                // tap zooms instead of closing.
                photoView.setOnClickListener(v -> close());
                container.addView(photoView, new ViewGroup.LayoutParams(-1, -1));
                // The load is tied to this fragment rather than to a plain context.
                ImageLoader.getInstance().load(mUrls.get(position)).fragment(ImageBrowseDialogFragment.this).into(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Nothing is cached here; a page that ViewPager re-creates loads its image again.
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText(String.format(Locale.CHINA, "%d/%d", position + 1, mUrls.size()));
            }
        });
        // Jumps to the start page without scrolling. The label is set directly on the next line,
        // so it is right even if no page-selected event fires for the first page.
        mViewPager.setCurrentItem(position, false);
        indicator.setText(String.format(Locale.CHINA, "%d/%d", position + 1, mUrls.size()));

        // 打开动画：从点击的缩略图位置放大到全屏
        ImageInfo start = mInfo != null ? mInfo : infoAt(position);
        // Alpha 0 keeps the background hidden until the open animation. post runs after layout, so
        // scaleToRect sees the pager's real size; if the size is still zero, the animation starts
        // from full size.
        if (start != null) {
            mBackground.setAlpha(0f);
            root.post(() -> {
                // E.g. a 200x200 thumbnail at window (100, 400) and a 1080x1920 pager at (0, 0)
                // give scale 0.185 by 0.104 and translation (100, 400).
                scaleToRect(start.mRect);
                // Animating to scale 1 and translation 0 returns the pager to its laid-out
                // position.
                mViewPager.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(ANIM_DURATION).start();
                mBackground.animate().alpha(1f).setDuration(ANIM_DURATION).start();
            });
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A full-size window with a transparent background, so only this layout's black view
            // shows behind the images.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** 关闭：有当前图片的缩略图位置时先缩回去 */
    private void close() {
        if (isClosing) {
            return;
        }
        isClosing = true;
        // Uses the page showing now, so after swiping the view shrinks to that page's thumbnail.
        // With no rectangle for it, or an unmeasured pager, the fragment dismisses straight away.
        ImageInfo end = infoAt(mViewPager.getCurrentItem());
        if (end == null || mViewPager.getWidth() == 0) {
            // dismissAllowingStateLoss does not throw if the host state has already been saved.
            dismissAllowingStateLoss();
            return;
        }
        RectF rect = end.mRect;
        int[] location = new int[2];
        mViewPager.getLocationInWindow(location);
        // With the pivot at the top-left corner, the translation is exactly the gap between the
        // pager's window position and the rectangle's corner. This is the same maths as in
        // scaleToRect.
        mViewPager.setPivotX(0);
        mViewPager.setPivotY(0);
        mBackground.animate().alpha(0f).setDuration(ANIM_DURATION).start();
        mViewPager.animate()
                .scaleX(rect.width() / mViewPager.getWidth())
                .scaleY(rect.height() / mViewPager.getHeight())
                .translationX(rect.left - location[0])
                .translationY(rect.top - location[1])
                .setDuration(ANIM_DURATION)
                .withEndAction(this::dismissAllowingStateLoss)
                .start();
    }

    /**
     * Returns null when infos is null or the position is outside it.
     */
    private ImageInfo infoAt(int position) {
        return mInfos != null && position >= 0 && position < mInfos.size() ? mInfos.get(position) : null;
    }

    /** 把 ViewPager 缩放、平移到 rect（窗口坐标）的位置 */
    private void scaleToRect(RectF rect) {
        // A zero width or height would make the scale infinite, so the pager is left untouched.
        if (mViewPager.getWidth() == 0 || mViewPager.getHeight() == 0) {
            return;
        }
        int[] location = new int[2];
        mViewPager.getLocationInWindow(location);
        mViewPager.setPivotX(0);
        mViewPager.setPivotY(0);
        mViewPager.setScaleX(rect.width() / mViewPager.getWidth());
        mViewPager.setScaleY(rect.height() / mViewPager.getHeight());
        mViewPager.setTranslationX(rect.left - location[0]);
        mViewPager.setTranslationY(rect.top - location[1]);
    }
}
