// Stand-in for ConvenientBanner 2.1.x (not served in an android.support form): the page change callback.
package com.bigkoo.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

public interface OnPageChangeListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    /** position is the index in the list given to setPages. */
    void onPageSelected(int position);
}
