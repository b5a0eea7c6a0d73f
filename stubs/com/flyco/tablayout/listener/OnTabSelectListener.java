// Stand-in for FlycoTabLayout (not served in an android.support form): the tab selection callback.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
