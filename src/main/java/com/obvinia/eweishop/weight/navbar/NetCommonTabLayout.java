/*
 * Builds a bottom navigation bar from tab entities and keeps one fragment per tab in a container,
 * showing only the selected tab's fragment. setTabData copies the entities, adds any fragment not
 * yet added, hides every fragment in one transaction, rebuilds the tab views and selects tab 0. A
 * tab click goes through setCurrentTab, which swaps fragment visibility and restyles the tabs,
 * then tells the listener onTabSelect, or onTabReselect when the tab was already current. mTabs
 * and mTabEntities are read by the same index, and buildTabs fills them together so their sizes
 * match. mFragmentManager is set only in setTabData, so fragments can be switched only after that
 * call.
 */
package com.obvinia.eweishop.weight.navbar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.module.customerview.IconFontTextView;
import com.easy.module.image.ImageLoader;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：按网络模板生成标签（字体图标或网络图片 + 文字），并管理各标签对应的 Fragment：
 * 全部加入容器，只显示当前标签的那个。
 */
public class NetCommonTabLayout extends LinearLayout {

    private final List<NetCustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Holds the icon and title views of each tab, at the same index as its entity in mTabEntities.
     */
    private final List<TabViews> mTabs = new ArrayList<>();
    /**
     * Kept by reference from setTabData and null before it, in which case setCurrentTab only
     * restyles.
     */
    private List<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    /**
     * -1 means no tab is selected, so updateTabStyles draws every tab in the unselected colour.
     */
    private int mCurrentTab = -1;
    private OnTabSelectListener mListener;

    private int mTextSelectColor = Color.parseColor("#FFFD463E");
    private int mTextUnselectColor = Color.parseColor("#FF999999");
    /**
     * Title size in sp; 0 hides the titles.
     */
    private float mTextSize = 11;
    private boolean mIconVisible = true;

    public NetCommonTabLayout(Context context) {
        this(context, null);
    }

    public NetCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per entity and adds every fragment to the container, all hidden but the
     * current tab's. fragments must line up with the entities.
     */
    public void setTabData(ArrayList<NetCustomTabEntity> tabEntities, FragmentActivity activity,
                           int containerViewId, ArrayList<Fragment> fragments) {
        mTabEntities.clear();
        // The entities are copied, so later changes to the caller's list cannot shift the indexes
        // the tabs use.
        mTabEntities.addAll(tabEntities);
        mFragments = fragments;
        mFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            // The isAdded check keeps a second setTabData with the same fragments from adding them
            // twice; every fragment is hidden either way.
            if (!fragment.isAdded()) {
                transaction.add(containerViewId, fragment);
            }
            transaction.hide(fragment);
        }
        // commitAllowingStateLoss lets this run even after the activity has saved its state, at
        // the risk of the transaction being lost when that state is restored.
        transaction.commitAllowingStateLoss();
        // Resetting to -1 makes setCurrentTab(0) see a change and show fragment 0, even if tab 0
        // was selected before.
        mCurrentTab = -1;
        buildTabs();
        // With no entities this returns at the range check, and no fragment is shown.
        setCurrentTab(0);
    }

    private void buildTabs() {
        removeAllViews();
        mTabs.clear();
        // One dp in px, cut to an int: at density 2.75 this is 2, so an image tab is 48px square
        // rather than 66.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        for (int i = 0; i < mTabEntities.size(); i++) {
            NetCustomTabEntity entity = mTabEntities.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);

            TabViews views = new TabViews();
            if (entity.isIconFont()) {
                IconFontTextView icon = new IconFontTextView(getContext());
                // A null unicode becomes empty text; Html.fromHtml turns the character reference
                // into the glyph character the icon font draws.
                icon.setText(Html.fromHtml(entity.getTabIconUnicode() == null ? "" : entity.getTabIconUnicode()));
                icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                icon.setGravity(Gravity.CENTER);
                views.icon = icon;
                tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            } else {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                views.icon = image;
                tab.addView(image, new LayoutParams(24 * dp, 24 * dp));
            }
            TextView title = new TextView(getContext());
            title.setText(entity.getTabTitle());
            title.setSingleLine(true);
            views.title = title;
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            final int position = i;
            // Clicking the current tab only reports a reselect; it neither rebuilds styles nor
            // touches the fragments.
            tab.setOnClickListener(v -> {
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            mTabs.add(views);
            // Zero width with weight 1 gives every tab the same share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Applies colours, text size and image URLs right away, while mCurrentTab may still be -1.
        updateTabStyles();
    }

    /**
     * Selects a tab and shows its fragment. Out-of-range positions are ignored.
     */
    public void setCurrentTab(int currentTab) {
        // Also returns when there are no tabs at all.
        if (currentTab < 0 || currentTab >= mTabs.size()) {
            return;
        }
        // A tab without a matching fragment is still selected and restyled, but the last shown
        // fragment stays visible; reselecting the current tab skips the transaction.
        if (mFragments != null && currentTab < mFragments.size() && currentTab != mCurrentTab) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                if (i == currentTab) {
                    transaction.show(mFragments.get(i));
                } else {
                    transaction.hide(mFragments.get(i));
                }
            }
            transaction.commitAllowingStateLoss();
        }
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabStyles();
    }

    /**
     * Title size in sp; 0 hides the titles.
     */
    public void setTextsize(float textSize) {
        // Any value of 0 or less hides the titles, and their size is then left as it was.
        mTextSize = textSize;
        updateTabStyles();
    }

    public void setIconVisible(boolean iconVisible) {
        mIconVisible = iconVisible;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabs.size(); i++) {
            TabViews views = mTabs.get(i);
            NetCustomTabEntity entity = mTabEntities.get(i);
            boolean selected = i == mCurrentTab;
            int color = selected ? mTextSelectColor : mTextUnselectColor;

            views.title.setTextColor(color);
            views.title.setVisibility(mTextSize > 0 ? VISIBLE : GONE);
            if (mTextSize > 0) {
                views.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            }

            views.icon.setVisibility(mIconVisible ? VISIBLE : GONE);
            // An icon that is a TextView is tinted with the text colour; any other icon is the
            // ImageView of an image tab.
            if (views.icon instanceof TextView) {
                ((TextView) views.icon).setTextColor(color);
            } else {
                // The image is loaded again on every style update, the selected URL for the
                // current tab and the unselected URL for each of the others.
                String url = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
                ImageLoader.getInstance().load(url).context(getContext()).into((ImageView) views.icon);
            }
        }
    }

    private static class TabViews {
        View icon;
        TextView title;
    }
}
