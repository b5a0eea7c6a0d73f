/*
 * Connects DistributionFragment to its layout: the constructor finds each required view in source,
 * casts it into the fragment's fields, and attaches debounced click listeners that call the
 * fragment's handler methods. Views that are both a field and a click target, tv_withdraw and
 * rl_rank, are fetched once and used for both purposes. Every clicked view is also kept in one of
 * the nine view fields so unbind can detach its listener. unbind runs once after construction and
 * clears the target, each bound field and each listener.
 */
package com.obvinia.eweishop.module.distribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.TransHeader;

import de.hdodenhof.circleimageview.CircleImageView;

public class DistributionFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where a null value marks the bindings as already cleared.
     */
    private DistributionFragment target;

    /**
     * Each of these keeps one clicked view so unbind can remove its listener; the tv_withdraw and
     * rl_rank views are also stored in the fragment's own fields.
     */
    private View view2131296725;
    private View view2131297076;
    private View view2131297096;
    private View view2131297111;
    private View view2131297120;
    private View view2131297138;
    private View view2131297159;
    private View view2131297168;
    private View view2131297820;

    @UiThread
    public DistributionFragment_ViewBinding(final DistributionFragment target, View source) {
        this.target = target;

        // Scratch variable reused for every view that also receives a listener.
        View view;
        // findRequiredViewAsType looks the id up in source and casts it, failing with an exception
        // that quotes the description, so the description names the field being bound.
        target.mTransHeader = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTransHeader'", TransHeader.class);
        target.takeTitle = Utils.findRequiredViewAsType(source, R.id.take, "field 'takeTitle'", TextView.class);
        // Found first and cast separately because the same view fills tvWithdraw and also receives
        // the toWithdraw listener.
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'toWithdraw'");
        target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        view2131297820 = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into one, so a double tap
        // opens CommissionWithdrawActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toWithdraw();
            }
        });
        target.tvCommissionLeft = Utils.findRequiredViewAsType(source, R.id.tv_commission_left, "field 'tvCommissionLeft'", TextView.class);
        target.tvCommissionWaitLeft = Utils.findRequiredViewAsType(source, R.id.tv_commission_wait_left, "field 'tvCommissionWaitLeft'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.tvCommissionTack = Utils.findRequiredViewAsType(source, R.id.tv_commission_take, "field 'tvCommissionTack'", TextView.class);
        target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
        target.tvCommissionWait = Utils.findRequiredViewAsType(source, R.id.tv_commission_wait, "field 'tvCommissionWait'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.ivAvatar =  Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvTeamNum = Utils.findRequiredViewAsType(source, R.id.tv_team_num, "field 'tvTeamNum'", TextView.class);
        // rl_rank is the row that doShowIndexData hides or shows; its listener is attached
        // whatever its visibility.
        view = Utils.findRequiredView(source, R.id.rl_rank, "field 'rlRank' and method 'toCommissionRank'");
        target.rlRank = Utils.castView(view, R.id.rl_rank, "field 'rlRank'", RelativeLayout.class);
        view2131297138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCommissionRank();
            }
        });

        // From here on the views are click-only: no fragment field is set, and the stored
        // reference serves only unbind.
        view = Utils.findRequiredView(source, R.id.rl_order, "method 'toOrderList'");
        view2131297120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toOrderList();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'showQrCode'");
        view2131296725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only this handler receives the clicked view, matching the showQrCode(View)
                // signature.
                target.showQrCode(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_balance, "method 'toCommissionTotal'");
        view2131297076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCommissionTotal();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_team, "method 'toTeam'");
        view2131297159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toTeam();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_forward_detail, "method 'toForwardDetail'");
        view2131297096 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toForwardDetail();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_wait_recorded, "method 'toWaitRecorded'");
        view2131297168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toWaitRecorded();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_level, "method 'toLevelInfo'");
        view2131297111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLevelInfo();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        DistributionFragment target = this.target;
        // A second call fails fast here instead of working on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before anything else is what makes the check above reject a repeat call.
        this.target = null;

        // Dropping the fragment's references to views lets the view hierarchy be released while
        // the fragment object lives on.
        target.mTransHeader = null;
        target.takeTitle = null;
        target.tvWithdraw = null;
        target.tvCommissionLeft = null;
        target.tvCommissionWaitLeft = null;
        target.tvOrder = null;
        target.tvTeam = null;
        target.tvDetail = null;
        target.tvRank = null;
        target.tvCommissionTack = null;
        target.tvCommission = null;
        target.tvCommissionWait = null;
        target.tvOrderNum = null;
        target.tvLevel = null;
        target.ivAvatar = null;
        target.tvTeamNum = null;
        target.rlRank = null;

        // Removing listeners means the views no longer hold the anonymous listeners, each of which
        // references target.
        view2131297820.setOnClickListener(null);
        view2131297820 = null;
        view2131297138.setOnClickListener(null);
        view2131297138 = null;
        view2131297120.setOnClickListener(null);
        view2131297120 = null;
        view2131296725.setOnClickListener(null);
        view2131296725 = null;
        view2131297076.setOnClickListener(null);
        view2131297076 = null;
        view2131297159.setOnClickListener(null);
        view2131297159 = null;
        view2131297096.setOnClickListener(null);
        view2131297096 = null;
        view2131297168.setOnClickListener(null);
        view2131297168 = null;
        view2131297111.setOnClickListener(null);
        view2131297111 = null;
    }
}
