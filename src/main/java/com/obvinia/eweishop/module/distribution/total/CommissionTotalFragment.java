/*
 * Shows the commission center summary: the total, withdrawable, pending review, awaiting
 * remittance and unsettled amounts. It also shows a withdrawal limit and a button that opens the
 * withdrawal screen. initView sets the titles from wording stored through SpManager, and initData
 * asks the presenter to load. The presenter then calls doShowIndexData with the result.
 */
package com.obvinia.eweishop.module.distribution.total;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.CommissionTotalBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.distribution.withdraw.CommissionWithdrawActivity;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.TransHeader;

/**
 * 佣金中心
 */

public class CommissionTotalFragment extends BaseFragment<ICommissionTotalContract.Presenter> implements ICommissionTotalContract.View {

    @BindView(R.id.title)
    TransHeader mTransHeader;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_commission_can_withdraw)
    TextView tvCommissionCanWithdraw;
    @BindView(R.id.tv_commission_apply)
    TextView tvCommissionApply;
    @BindView(R.id.tv_commission_remit)
    TextView tvCommissionRemit;
    @BindView(R.id.tv_commission_settlement)
    TextView tvCommissionSettlement;
    @BindView(R.id.tv_commission_limit)
    TextView tvCommissionLimit;
    @BindView(R.id.tv_commission_title)
    TextView tvCommissionTitle;
    @BindView(R.id.commission_can_withdraw)
    TextView tvCanWithdrawTitle;
    @BindView(R.id.commission_apply)
    TextView commissonApplyTitle;
    @BindView(R.id.commission_remit)
    TextView commissonRemitTitle;
    @BindView(R.id.commission_settlement)
    TextView commissonSettlementTitle;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    /**
     * Read once when the fragment is constructed. It supplies every title set in initView.
     */
    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();

    public static CommissionTotalFragment newInstance() {

        Bundle bundle = new Bundle();

        CommissionTotalFragment fragment = new CommissionTotalFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initView(View view) {

        // Titles gain a "(元)" suffix, so a total wording of "累计佣金" shows as "累计佣金(元)". The button
        // reads "申请" followed by the withdraw wording.
        DistributionWordsBean.TextsBean textsBean = mWordsBean.texts;
        mTransHeader.setTitle(textsBean.commission_total);
        tvCommissionTitle.setText(textsBean.commission_total + "(元)");
        tvCanWithdrawTitle.setText(textsBean.commission_ok + "(元)");

        tvWithdraw.setText("申请" + textsBean.withdraw);
        commissonApplyTitle.setText(textsBean.commission_wait_check);
        commissonRemitTitle.setText(textsBean.commission_check);
        commissonSettlementTitle.setText(textsBean.commission_wait_recorded);
    }

    @Override
    protected void initData() throws NullPointerException {

        // Needs the presenter to be set by setPresenter beforehand. No loading indicator is shown
        // here.
        presenter.doLoadData();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_commission_total;
    }

    @Override
    public void doShowIndexData(CommissionTotalBean bean) {

        // Each amount is shown as String.valueOf renders it, with no extra formatting.
        tvCommission.setText(String.valueOf(bean.getData().getCommission_total()));
        tvCommissionCanWithdraw.setText(String.valueOf(bean.getData().getCan_withdraw()));
        tvCommissionApply.setText(String.valueOf(bean.getData().getApply()));
        tvCommissionRemit.setText(String.valueOf(bean.getData().getWait_remit()));
        tvCommissionSettlement.setText(String.valueOf(bean.getData().getNo_settlement()));
        // The limit line is filled only when settings are present; otherwise it keeps the text
        // from the layout.
        if (bean.getData().getSettings() != null) {
            tvCommissionLimit.setText(getString(R.string.commission_limit, bean.getData().getSettings().getWithdraw_limit()));
        }
    }

    @Override
    public void setPresenter(ICommissionTotalContract.Presenter presenter) {
        // Only a null argument leads to creating the presenter, which is bound to this fragment.
        if (presenter == null) {
            this.presenter = new CommissionTotalPresenter(this);
        }
    }

    /**
     * Opens the withdrawal screen as a new activity.
     */
    @OnClick({R.id.tv_withdraw})
    void toWithdraw() {
        ActivityUtils.startActivity(CommissionWithdrawActivity.class);
    }
}
