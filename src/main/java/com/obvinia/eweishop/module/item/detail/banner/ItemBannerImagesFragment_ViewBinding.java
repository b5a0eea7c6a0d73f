/*
 * Connects ItemBannerImagesFragment's banner and counter fields to the inflated layout, looking
 * each view up by id in the constructor. unbind clears both fields and drops the fragment.
 */
package com.obvinia.eweishop.module.item.detail.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.obvinia.eweishop.R;

public class ItemBannerImagesFragment_ViewBinding implements Unbinder {
    private ItemBannerImagesFragment target;

    @UiThread
    public ItemBannerImagesFragment_ViewBinding(ItemBannerImagesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // names the field in its message.
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_item_deital, "field 'mBannerView'", ConvenientBanner.class);
        target.tvBannerIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvBannerIndicator'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemBannerImagesFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBannerView = null;
        target.tvBannerIndicator = null;
    }
}
