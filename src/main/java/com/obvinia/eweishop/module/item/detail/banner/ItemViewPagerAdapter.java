/*
 * Serves a fixed list of fragments to a ViewPager, with optional page titles. getCount treats a
 * null list as zero pages.
 */
package com.obvinia.eweishop.module.item.detail.banner;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ItemViewPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> mFragments;
    List<String> names;

    public ItemViewPagerAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> names) {
        super(fm);
        this.mFragments = mFragments;
        this.names = names;
    }

    public ItemViewPagerAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // Titles exist only when the adapter is built with the three-argument constructor. With
        // the two-argument one, names is null and this call throws. names must be at least as long
        // as the fragment list.
        return names.get(position);
    }
}
