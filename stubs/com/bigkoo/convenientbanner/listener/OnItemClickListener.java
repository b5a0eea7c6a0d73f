// Stand-in for ConvenientBanner 2.1.x (not served in an android.support form): the page click callback.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the index in the list given to setPages. */
    void onItemClick(int position);
}
