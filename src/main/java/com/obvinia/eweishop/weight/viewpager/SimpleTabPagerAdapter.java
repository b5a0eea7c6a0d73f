package com.obvinia.eweishop.weight.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * ViewPager 适配器：一页一个 Fragment，标题按位置取
 */
public class SimpleTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so pages a caller adds to its list after construction are shown too.
     */
    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public SimpleTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        this(fm, fragments, Arrays.asList(titles));
    }

    public SimpleTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * The page count follows the fragments; extra titles are simply not shown.
     */
    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }
}
