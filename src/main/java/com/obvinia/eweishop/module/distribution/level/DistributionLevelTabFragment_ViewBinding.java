/*
 * Connects the fragment's nine @BindView fields to the views with matching ids in the inflated
 * layout, and clears them again when unbind is called. The constructor fills every field, and
 * unbind sets every field back to null.
 */
package com.obvinia.eweishop.module.distribution.level;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class DistributionLevelTabFragment_ViewBinding implements Unbinder {
    private DistributionLevelTabFragment target;

    @UiThread
    public DistributionLevelTabFragment_ViewBinding(DistributionLevelTabFragment target, View source) {
        this.target = target;

        target.rvConditionsNum = Utils.findRequiredViewAsType(source, R.id.rv_conditions_num, "field 'rvConditionsNum'", RecyclerView.class);
        target.rvConditionsGoods = Utils.findRequiredViewAsType(source, R.id.rv_conditions_goods, "field 'rvConditionsGoods'", RecyclerView.class);
        target.tvCommissionOne = Utils.findRequiredViewAsType(source, R.id.tv_commission_one, "field 'tvCommissionOne'", TextView.class);
        target.tvCommissionTwo = Utils.findRequiredViewAsType(source, R.id.tv_commission_two, "field 'tvCommissionTwo'", TextView.class);
        target.tvCommissionThree = Utils.findRequiredViewAsType(source, R.id.tv_commission_three, "field 'tvCommissionThree'", TextView.class);
        target.relCommissionThree = Utils.findRequiredViewAsType(source, R.id.rel_commission_three, "field 'relCommissionThree'", RelativeLayout.class);
        target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.relConditionType = Utils.findRequiredViewAsType(source, R.id.rel_condition_type, "field 'relConditionType'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking the target and nulling it before clearing the fields makes a second unbind fail
        // with "Bindings already cleared." instead of running again silently.
        DistributionLevelTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding references to the views after they
        // are released.
        target.rvConditionsNum = null;
        target.rvConditionsGoods = null;
        target.tvCommissionOne = null;
        target.tvCommissionTwo = null;
        target.tvCommissionThree = null;
        target.relCommissionThree = null;
        target.llGoods = null;
        target.tvType = null;
        target.relConditionType = null;
    }
}
