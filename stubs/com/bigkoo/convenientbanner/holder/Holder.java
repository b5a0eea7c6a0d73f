// Stand-in for ConvenientBanner 2.1.x (not served in an android.support form): a banner page.
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One banner page. The banner inflates the creator's layout, calls createHolder(itemView), then
 * initView(itemView) once, and updateUI(data) on every bind.
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
