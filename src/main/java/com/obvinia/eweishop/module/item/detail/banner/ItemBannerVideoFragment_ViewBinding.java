/*
 * Assigns ItemBannerVideoFragment's player field from the inflated layout. unbind clears it, and
 * throws if called a second time.
 */
package com.obvinia.eweishop.module.item.detail.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.obvinia.eweishop.R;

public class ItemBannerVideoFragment_ViewBinding implements Unbinder {
    private ItemBannerVideoFragment target;

    @UiThread
    public ItemBannerVideoFragment_ViewBinding(ItemBannerVideoFragment target, View source) {
        this.target = target;

        // Throws when R.id.video_item_banner is absent or is not a JzvdStd.
        target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.video_item_banner, "field 'jzvdStd'", JzvdStd.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemBannerVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jzvdStd = null;
    }
}
