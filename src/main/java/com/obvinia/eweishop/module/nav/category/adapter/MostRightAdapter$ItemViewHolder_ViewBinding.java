/*
 * Connects a MostRightAdapter item holder to its views: the constructor finds the name text view
 * and the circular icon in the item view and assigns them to the holder's fields, and unbind sets
 * them back to null. unbind works once, because it clears the target reference, so a second call
 * throws IllegalStateException.
 */
package com.obvinia.eweishop.module.nav.category.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MostRightAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MostRightAdapter.ItemViewHolder target;

  @UiThread
  public MostRightAdapter$ItemViewHolder_ViewBinding(MostRightAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mostRightName = Utils.findRequiredViewAsType(source, R.id.tv_categroy_body, "field 'mostRightName'", TextView.class);
    target.mostRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_categroy_body, "field 'mostRightIcon'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MostRightAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mostRightName = null;
    target.mostRightIcon = null;
  }
}
