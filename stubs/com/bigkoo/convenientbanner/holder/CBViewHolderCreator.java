// Stand-in for ConvenientBanner 2.1.x (not served in an android.support form): makes the page holders.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    /** itemView is the inflated getLayoutId() layout. */
    Holder createHolder(View itemView);

    int getLayoutId();
}
