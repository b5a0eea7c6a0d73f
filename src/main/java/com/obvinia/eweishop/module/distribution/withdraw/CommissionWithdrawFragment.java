/*
 * Lets a distributor ask to withdraw the whole of their withdrawable commission. At start it reads
 * shop and wording settings from SpManager and asks the presenter for the withdrawal info and the
 * bank list. The info decides which payout buttons show and what amount may be sent. Tapping the
 * next button checks the fields of the chosen method and asks for confirmation, then hands the
 * values to the presenter. On success it posts a RefreshEvent, opens the commission totals screen
 * and finishes the host activity. The bank list fetched at start fills the picker opened from the
 * bank-name field.
 */
package com.obvinia.eweishop.module.distribution.withdraw;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.distribution.BankListBean;
import com.obvinia.eweishop.bean.distribution.CommissionWithdrawInfoBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.distribution.total.CommissionTotalActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 佣金提现申请界面
 *
 */
public class CommissionWithdrawFragment extends BaseFragment<WithdrawContract.Presenter> implements WithdrawContract.View<CommissionWithdrawInfoBean> {
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.rb_balance)
    RadioButton rbBalance;
    @BindView(R.id.rb_wechat)
    RadioButton rbWechat;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_bank)
    RadioButton rbBank;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.et_alipay_name)
    EditText etAlipayName;
    @BindView(R.id.et_alipay_account)
    EditText etAlipayAccount;
    @BindView(R.id.et_bank_realname)
    EditText etBankRealname;
    @BindView(R.id.tv_bank_name)
    TextView tvBankMame;
    @BindView(R.id.et_bank_code)
    EditText etBankCode;
    @BindView(R.id.et_bank_code_again)
    EditText etBankCodeAgain;
    @BindView(R.id.ll_bank_choice)
    LinearLayout llBankChoice;
    @BindView(R.id.tv_withdraw_min)
    TextView tvWithdrawMin;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_commission_ok)
    TextView tvCommissionOkTitle;
    /**
     * Read once when the fragment is constructed and may be null; initView then falls back to
     * fixed balance text.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();
    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();//分销商自定义文字
    private String balanceTitle;
    /**
     * Starts empty, so the picker has no rows until getBankList delivers data; a new list replaces
     * this one rather than being merged into it.
     */
    private List<String> bankList = new ArrayList<>();

    /**
     * Stays 0 until doShowIndexData runs, so doWithdraw rejects every tap made before the info
     * arrives; the same value is sent as the amount to withdraw.
     */
    private float canWithdraw;//可提现佣金


    /**
     * The bundle is empty; the fragment needs no arguments.
     */
    public static CommissionWithdrawFragment newInstance() {
        Bundle bundle = new Bundle();
        CommissionWithdrawFragment fragment = new CommissionWithdrawFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_commission_withdraw;
    }

    @Override
    protected String getTitle() {
        return "申请" + mWordsBean.texts.withdraw;
    }


    @Override
    protected void initView(View view) {
        // Kept for doShowIndexData, which puts it on the balance button when the info arrives.
        balanceTitle = mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance;//商城设置配置的余额文字
        tvCommissionOkTitle.setText(mWordsBean.texts.commission_ok);
        tvNext.setText(mWordsBean.texts.withdraw);
        // Only the Alipay and bank choices have input sections: picking rb_alipay shows llAlipay
        // and hides llBank, while picking balance or WeChat hides both.
        rgPayType.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            llAlipay.setVisibility((checkedId == R.id.rb_alipay) ? View.VISIBLE : View.GONE);
            llBank.setVisibility((checkedId == R.id.rb_bank) ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void initData() throws NullPointerException {
        // Two independent requests; only doLoadData shows the loading indicator, and the success
        // handlers of both hide it.
        presenter.doLoadData();
        presenter.doGetBankList();
    }

    @Override
    public void setPresenter(WithdrawContract.Presenter presenter) {
        // When the argument is null, this builds a CommissionWithdrawPresenter bound to this
        // fragment; a non-null argument is not stored.
        if (presenter == null) {
            this.presenter = new CommissionWithdrawPresenter(this);
        }
    }

    @Override
    public void doShowIndexData(CommissionWithdrawInfoBean data) {
        // Shown as a plain float, so a value of 12.5 reads "12.5" and a whole value of 30 reads
        // "30.0".
        canWithdraw = data.getCan_withdraw();
        tvCommission.setText(String.valueOf(canWithdraw));

        //允许提现的方式
        if (data.getWithdraw_type() != null) {
            CommissionWithdrawInfoBean.WithdrawTypeBean typeBean = data.getWithdraw_type();
            // Each flag works the same way: 0 hides that button and any other value shows it.
            rbBalance.setVisibility(typeBean.getBalance() == 0 ? View.GONE : View.VISIBLE);
            rbBalance.setText(balanceTitle);
            rbWechat.setVisibility(typeBean.getWechat() == 0 ? View.GONE : View.VISIBLE);
            rbAlipay.setVisibility(typeBean.getAlipay() == 0 ? View.GONE : View.VISIBLE);
            rbBank.setVisibility(typeBean.getBank() == 0 ? View.GONE : View.VISIBLE);
        }

        if (data.getSettings() != null) {
            // With a limit of 100 the text reads "满100元可申请提现".
            tvWithdrawMin.setText(String.format("满%s元可申请提现", data.getSettings().getWithdraw_limit()));
        }

    }

    @Override
    public void withdrawEnd(BaseResponse response) {
        // The event is posted before the totals screen opens, so listeners refresh their
        // commission data before it is seen again.
        PromptManager.toastInfo("操作成功");
        //发送通知，告知佣金详细信息已变更
        EventBus.getDefault().post(new RefreshEvent());
        //跳转到佣金总览页面
        ActivityUtils.startActivity(CommissionTotalActivity.class);
        // Finishing the host activity removes the form, so going back does not return to a
        // withdrawal that was already sent.
        mContext.finish();
    }

    /**
     * 提现
     */
    @OnClick(R.id.tv_next)
    void doWithdraw() {
        // Checks run in order: an amount must exist, then a method must be chosen, then that
        // method's fields are checked.
        if (canWithdraw <= 0) {
            PromptManager.toastWarn("暂无可提现佣金");
            return;
        }
        int checkedId = rgPayType.getCheckedRadioButtonId();
        // -1 is the value RadioGroup returns when no button is checked.
        if (checkedId == -1) {
            PromptManager.toastWarn("请先选择提现方式");
            return;
        }

        // Codes sent: 0 balance, 1 WeChat, 2 Alipay, 3 bank card. Balance has no case, so it keeps
        // "0", and the values a method does not use stay null.
        String type = "0";//默认余额
        String bankName = null;
        String bankCode = null;
        String bankRealName = null;
        String account = null;
        switch (checkedId) {
            case R.id.rb_wechat:
                type = "1";
                break;
            case R.id.rb_alipay:
                // Both the Alipay name and the account must be non-blank after trimming; the name
                // is sent in the bankRealName slot.
                if (MyStringUtils.isTextNull(etAlipayName.getText().toString().trim())
                        || MyStringUtils.isTextNull(etAlipayAccount.getText().toString().trim())) {
                    PromptManager.toastWarn("支付宝提现需要输入相关信息");
                    return;
                }
                type = "2";
                account = etAlipayAccount.getText().toString().trim();
                bankRealName = etAlipayName.getText().toString().trim();
                break;
            case R.id.rb_bank:
                type = "3";
                // All four values must be non-empty. The repeated card number must match the first
                // one; it is not sent.
                if (MyStringUtils.isTextNull(etBankRealname.getText().toString().trim())
                        || MyStringUtils.isTextNull(etBankCode.getText().toString().trim())
                        || MyStringUtils.isTextNull(etBankCodeAgain.getText().toString().trim())
                        || MyStringUtils.isTextNull(tvBankMame.getText().toString().trim())) {
                    PromptManager.toastWarn("银行卡提现需要输入相关信息");
                    return;
                }
                if (!etBankCode.getText().toString().trim().equals(etBankCodeAgain.getText().toString().trim())) {
                    PromptManager.toastWarn("两次输入的银行卡号不一致");
                    return;
                }
                // tvBankMame holds only what the bank picker set, so bankName is one of the names
                // from the fetched list.
                bankName = tvBankMame.getText().toString().trim();
                bankCode = etBankCode.getText().toString().trim();
                bankRealName = etBankRealname.getText().toString().trim();
                break;
        }
        // The lambda can only capture effectively final locals, and these values are reassigned in
        // the switch, so they are copied first.
        String finalType = type;
        String finalBankName = bankName;
        String finalBankCode = bankCode;
        String finalBankRealName = bankRealName;
        String finalAccount = account;
        PromptManager.showPromptDialog(mContext, "确认提现吗?", (MaterialDialog dialog, DialogAction which) -> {
            // Nothing is sent unless the user confirms. canWithdraw is read when the confirm
            // button is pressed, not when the next button was tapped.
            if (which == DialogAction.POSITIVE) {
                onShowLoading();
                presenter.doWithdraw(finalType, finalAccount, finalBankName, finalBankCode, finalBankRealName, canWithdraw);
                PromptManager.closePromptDialog();
            }
        });
    }

    @Override
    public void getBankList(BankListBean bean) {
        // A response with null data leaves the earlier list in place.
        if (bean.getData() != null) {
            this.bankList = bean.getData();
        }
    }

    /**
     * 选择所属银行
     */
    @OnClick(R.id.tv_bank_name)
    void selectBank(View v) {
        // With no list loaded the array is empty and the picker opens with no entries.
        String[] bank = bankList.toArray(new String[bankList.size()]);
        SinglePicker picker = new SinglePicker<>(mContext, bank);
        picker.setCanceledOnTouchOutside(true);
        // Stretches the picker dialog to the full screen width.
        picker.getWindow().getAttributes().width = ScreenUtils.getScreenWidth();

        picker.setUseWeight(true);//如果要防止字体显示不全，可以开启：此属性可以让各列宽度相等
        picker.setTextColor(ContextCompat.getColor(mContext, R.color.m), ContextCompat.getColor(mContext, R.color.text_w2));//设置选中色与未选中色
        picker.setDividerColor(ContextCompat.getColor(mContext, R.color.line_samemodule));
        picker.setPressedTextColor(ContextCompat.getColor(mContext, R.color.m));
        picker.setCancelTextColor(ContextCompat.getColor(mContext, R.color.text_w2));
        picker.setSubmitTextColor(ContextCompat.getColor(mContext, R.color.m));
        picker.setTopLineColor(ContextCompat.getColor(mContext, R.color.line_samemodule));
        // The chosen name goes into tvBankMame, which the bank-card check in doWithdraw reads
        // back.
        picker.setOnItemPickListener((SinglePicker.OnItemPickListener<String>) (int index, String item) -> tvBankMame.setText(item));
        picker.show();
    }
}
