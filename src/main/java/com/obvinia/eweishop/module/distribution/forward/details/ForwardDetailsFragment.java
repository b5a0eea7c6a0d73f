/*
 * Shows one withdrawal record. The id from the arguments is loaded through the presenter when the
 * screen starts and again on each pull-to-refresh. doShowIndexData then fills in the status,
 * amounts, payment account and a three-step progress of apply, audit and complete. The three
 * setStatus helpers set each step's icon colour, label colour, dashed line and time visibility.
 * onHideLoading also closes the refresh header, so a reload ends its animation once loading is
 * hidden.
 */
package com.obvinia.eweishop.module.distribution.forward.details;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.easy.module.customerview.IconFontTextView;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.bean.distribution.ForwardDetailsBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.utils.SpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ForwardDetailsFragment extends BaseFragment<IForwardDetailsContract.Presenter>
        implements IForwardDetailsContract.View{

    @BindView(R.id.swipe_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_time_apply)
    TextView tvApplyTime;
    @BindView(R.id.line_apply)
    View lineApply;
    @BindView(R.id.cb_audit)
    IconFontTextView cbAudit;
    @BindView(R.id.tv_audit)
    TextView tvAudit;
    @BindView(R.id.tv_time_audit)
    TextView tvAuditTime;
    @BindView(R.id.line_audit)
    View lineAudit;
    @BindView(R.id.cb_complete)
    IconFontTextView cbComplete;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_time_complete)
    TextView tvCompleteTime;
    @BindView(R.id.tv_money_real)
    TextView tvMoneyReal;
    @BindView(R.id.tv_money_audit)
    TextView tvMoneyAudit;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_forward_commission)
    TextView tvForwardCommission;
    @BindView(R.id.iv_pay_type)
    ImageView ivPayType;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.tv_alipay_account)
    TextView tvAlipayAccount;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_code)
    TextView tvBankCode;
    @BindView(R.id.cb_apply)
    IconFontTextView cbApply;
    @BindView(R.id.charge_title)
    TextView chargTitle;
    @BindView(R.id.rl_money_final)
    RelativeLayout rlMoneyFinal;
    @BindView(R.id.ll_body)
    LinearLayout llBody;

    /**
     * Taken from the "id" argument; it is null if none was given.
     */
    private String forwardId;

    /**
     * May be null, in which case doShowIndexData uses "余额" as the balance title.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();

    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();

    public static ForwardDetailsFragment newInstance(String forwardId) {
        Bundle args = new Bundle();
        args.putString("id", forwardId);
        ForwardDetailsFragment fragment = new ForwardDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_forward_details;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            forwardId = getArguments().getString("id");
        }
        chargTitle.setText(mWordsBean.texts.withdraw + "手续费");
    }

    @Override
    protected void initData() throws NullPointerException {
        // A pull-to-refresh reloads the same id. The header stays open until onHideLoading calls
        // finishRefresh.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.doLoadData(forwardId);
            }
        });
        presenter.doLoadData(forwardId);
    }

    @Override
    protected String getTitle() {
        return mWordsBean.texts.withdraw + "详情";
    }

    /**
     * A new ForwardDetailsPresenter bound to this view is created only when the argument is null.
     */
    @Override
    public void setPresenter(IForwardDetailsContract.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new ForwardDetailsPresenter(this);
        }
    }

    @Override
    public void doShowIndexData(ForwardDetailsBean result) {
        // If there is no apply section, nothing on screen is changed, so any earlier values stay
        // visible.
        ForwardDetailsBean.ApplyBean apply = result.getApply();
        if (apply != null) {
            tvStatus.setText(apply.getStatus_text());
            // The colour comes with the record as a string and is parsed as is.
            tvStatus.setTextColor(Color.parseColor(apply.getStatusColor()));
            tvMoneyReal.setText(apply.getApply_commission());
            tvMoneyAudit.setText(apply.getCheck_commission());
            tvServiceCharge.setText(apply.getCharge_deduction());
            // An icon value of -1 means none, and the layout's own image is left in place.
            if (apply.getPayTypeIcon() != -1) {
                ivPayType.setImageResource(apply.getPayTypeIcon());
            }
            String balanceTitle = mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance;
            // Type "0" shows the balance title, and any other type shows its type_text. Type "2"
            // shows only the Alipay row and type "3" shows only the bank row; every other type
            // hides both.
            tvPayType.setText("0".equals(apply.getType()) ? balanceTitle : apply.getType_text());
            llAlipay.setVisibility("2".equals(apply.getType()) ? View.VISIBLE : View.GONE);
            llBank.setVisibility("3".equals(apply.getType()) ? View.VISIBLE : View.GONE);
            // The account texts are filled whatever the type, including rows that are hidden.
            tvAlipayAccount.setText(apply.getAlipay());
            tvBankName.setText(apply.getBank_name());
            tvBankCode.setText(apply.getBank_card());

            // The status drives the layout. "0" lights only the apply step. "1" lights apply and
            // audit and shows the body. "2" and "3" light all three steps and also show the
            // final-amount row. "-1" greys out all three. Any other value leaves these views as
            // they were. For example, status "1" with a final commission of 80 shows "+80".
            switch (apply.getStatus()) {
                case "0":
                    rlMoneyFinal.setVisibility(View.GONE);
                    llBody.setVisibility(View.GONE);
                    // Before the audit, the headline uses the applied amount because no final
                    // amount is shown yet.
                    tvForwardCommission.setText("+" + apply.getApply_commission());
                    setStatusApply(true);
                    setStatusAudit(false);
                    setStatusComplete(false);
                    break;
                case "1":
                    rlMoneyFinal.setVisibility(View.GONE);
                    llBody.setVisibility(View.VISIBLE);
                    tvForwardCommission.setText("+" + apply.getFinal_commission());
                    setStatusApply(true);
                    setStatusAudit(true);
                    setStatusComplete(false);
                    break;
                case "2":
                case "3":
                    rlMoneyFinal.setVisibility(View.VISIBLE);
                    llBody.setVisibility(View.VISIBLE);
                    tvForwardCommission.setText("+" + apply.getFinal_commission());
                    setStatusApply(true);
                    setStatusAudit(true);
                    setStatusComplete(true);
                    break;
                // Even the apply step is greyed out here, so its time is hidden as well.
                case "-1":
                    rlMoneyFinal.setVisibility(View.GONE);
                    llBody.setVisibility(View.GONE);
                    tvForwardCommission.setText("+" + apply.getApply_commission());
                    setStatusApply(false);
                    setStatusAudit(false);
                    setStatusComplete(false);
                    break;
            }
            // Times are set for all three steps; the setStatus calls above decide which of them
            // are visible.
            tvApplyTime.setText(apply.getApply_time());
            tvAuditTime.setText(apply.getCheck_time());
            tvCompleteTime.setText(apply.getPay_time());
        }
    }

    /**
     * A checked step gets a green icon, a text_w1 label and a visible time. An unchecked step
     * turns both the icon and the label text_w4 and hides the time.
     */
    private void setStatusApply(boolean isChecked) {
        cbApply.setTextColor(ContextCompat.getColor(
                mContext, isChecked ? R.color.green_distribution : R.color.text_w4));
        tvApply.setTextColor(ContextCompat.getColor(
                mContext, isChecked ? R.color.text_w1 : R.color.text_w4));
        tvApplyTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the apply step, this also switches lineApply between the green and the w4 dashed
     * drawable.
     */
    private void setStatusAudit(boolean isChecked) {
        cbAudit.setTextColor(ContextCompat.getColor(
                mContext, isChecked ? R.color.green_distribution : R.color.text_w4));
        tvAudit.setTextColor(ContextCompat.getColor(
                mContext, isChecked ? R.color.text_w1 : R.color.text_w4));
        lineApply.setBackgroundResource(isChecked ? R.drawable.line_dash_line_green_vertical : R.drawable.line_dash_line_w4_vertical);
        tvAuditTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Also switches lineAudit between the green and the w4 dashed drawable, following the complete
     * step's state.
     */
    private void setStatusComplete(boolean isChecked) {
        cbComplete.setTextColor(ContextCompat.getColor(
                mContext, isChecked ? R.color.green_distribution : R.color.text_w4));
        tvComplete.setTextColor(ContextCompat.getColor(
                mContext, isChecked ? R.color.text_w1 : R.color.text_w4));
        lineAudit.setBackgroundResource(isChecked ? R.drawable.line_dash_line_green_vertical : R.drawable.line_dash_line_w4_vertical);
        tvCompleteTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        // Runs after the base handling, so hiding loading after a load also stops the
        // pull-to-refresh header.
        mRefreshLayout.finishRefresh();
    }
}
