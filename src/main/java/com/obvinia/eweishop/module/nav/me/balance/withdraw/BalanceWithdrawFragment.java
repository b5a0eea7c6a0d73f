/*
 * Runs the balance withdrawal form. The presenter loads a WithdrawConfig into doShowIndexData,
 * which stores it, shows the withdrawable amount, the minimum and the limit text, and preselects
 * the first enabled withdrawal method. Typing an amount calls countServiceFee to show the fee and
 * set the submit state, while the method popup and the bank picker change withdrawType and the
 * bank name field. Submitting runs checkInput, asks for confirmation and passes type, account,
 * bank data, real name and amount to the presenter; withdrawEnd then toasts, posts a RefreshEvent
 * and closes the host activity. The popup, bank picker, withdraw-all and submit handlers read
 * configInfo directly, so they rely on the config having loaded first.
 */
package com.obvinia.eweishop.module.nav.me.balance.withdraw;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.blankj.utilcode.util.ScreenUtils;
import com.easy.module.net.BaseResponse;
import com.easy.module.weight.CustomPopWindow;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.distribution.BankListBean;
import com.obvinia.eweishop.bean.distribution.CommissionWithdrawInfoBean;
import com.obvinia.eweishop.bean.me.balance.WithdrawConfig;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.distribution.withdraw.WithdrawContract;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PopwindowHelper;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.util.MoneyValueFilter;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * 余额或奖励余额提现
 */
public class BalanceWithdrawFragment extends BaseFragment<WithdrawContract.Presenter> implements WithdrawContract.View<WithdrawConfig> {

    @BindView(R.id.tv_min_amount)
    TextView tvMinAmount;
    @BindView(R.id.tv_max_withdraw)
    TextView tvMaxWithdraw;
    @BindView(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;
    @BindView(R.id.et_withdraw_amount)
    EditText etWithdrawAmount;
    @BindView(R.id.tv_withdraw_service)
    TextView tvWithdrawService;
    @BindView(R.id.tv_withdraw_limit)
    TextView tvWithdrawLimit;
    @BindView(R.id.txt_withdraw_type)
    TextView txtWithdrawType;
    @BindView(R.id.et_alipay_name)
    EditText etAliName;
    @BindView(R.id.et_alipay_account)
    EditText etAliAccount;
    @BindView(R.id.et_bank_realname)
    EditText etBankRealName;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.et_bank_code)
    EditText etBankCode;
    @BindView(R.id.et_bank_code_again)
    EditText etBankCodeAgain;
    @BindView(R.id.tv_next)
    TextView tvSubmit;
    @BindView(R.id.ll_alipay)
    LinearLayout llAliPay;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;

    /**
     * These codes are sent to the presenter as the strings "1", "2" and "3"; withdrawType holds -1
     * until a method is chosen.
     */
    private static final int TYPE_WECHAT = 1;  // 提现微信
    private static final int TYPE_ALIPAY = 2;  // 提现支付宝
    private static final int TYPE_BANK = 3;  // 提现银行

    private WithdrawConfig configInfo; // 提现配置
    private CustomPopWindow customPopWindow; // 自定义提现方式弹窗
    private int withdrawType = -1;  //当前已选择的提现方式
    private ShopSetBean mShopSetBean;
    private String balanceName;

    /**
     * Shop settings are read once, at construction. If none are saved, the balance name falls back
     * to "余额", which is used in the title and the limit text.
     */
    public BalanceWithdrawFragment() {
        mShopSetBean = SpManager.getShopSet();
        balanceName = mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance;
    }

    public static BalanceWithdrawFragment newInstance() {
        return new BalanceWithdrawFragment();
    }

    @Override
    protected void initView(View root) {
        etWithdrawAmount.setFilters(new InputFilter[]{new MoneyValueFilter()});
        etWithdrawAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input shows the limit text, hides the fee and disables submit. The submit
                // button is enabled again only inside countServiceFee, after its config checks.
                if (TextUtils.isEmpty(etWithdrawAmount.getText())) {
                    tvWithdrawLimit.setVisibility(View.VISIBLE);
                    tvWithdrawService.setVisibility(View.GONE);
                    tvSubmit.setEnabled(false);
                } else {
                    tvWithdrawLimit.setVisibility(View.GONE);
                    countServiceFee();
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        return balanceName + "提现";
    }

    @Override
    protected void initData() throws NullPointerException {
        // Needs a presenter already in place, which setPresenter builds when it is given null.
        presenter.doLoadData();
    }


    @Override
    public void setPresenter(WithdrawContract.Presenter presenter) {
        // Builds a BalanceWithdrawPresenter bound to this view when the argument is null.
        if (presenter == null) {
            this.presenter = new BalanceWithdrawPresenter(this);
        }
    }

    @Override
    public void doShowIndexData(WithdrawConfig info) {
        //显示数据
        this.configInfo = info;
        tvMaxWithdraw.setText("¥" + info.getCan_withdraw());
        // Parses withdraw_limit as a double, so null or non-numeric text throws. Only a positive
        // limit makes the minimum line visible; otherwise it keeps its layout visibility.
        if (Double.parseDouble(info.getSettings().getWithdraw_limit()) > 0) {
            tvMinAmount.setVisibility(View.VISIBLE);
            tvMinAmount.setText(getString(R.string.min_withdraw_amount, info.getSettings().getWithdraw_limit()));
        }
        // The limit text shows both the balance and the reward balance, labelled with the shop's
        // balance name.
        tvWithdrawLimit.setText(getString(R.string.balance_withdraw_desc, String.valueOf(info.getBalance()), String.valueOf(info.getRewardBalance()), balanceName));

        // Preselects by fixed priority: WeChat, then Alipay, then bank, and the first nonzero flag
        // wins. For example, flags wechat 0, alipay 1, bank 1 select Alipay. If all three are
        // zero, withdrawType stays -1 and checkInput asks the user to choose.
        if (info.getWithdraw_type() != null) {
            if (info.getWithdraw_type().getWechat() != 0) {
                setWithdrawType(TYPE_WECHAT);
            } else if (info.getWithdraw_type().getAlipay() != 0) {
                setWithdrawType(TYPE_ALIPAY);
            } else if (info.getWithdraw_type().getBank() != 0) {
                setWithdrawType(TYPE_BANK);
            }
        }
    }

    @Override
    @Deprecated
    public void getBankList(BankListBean resultO) {

    }

    @Override
    public void withdrawEnd(BaseResponse response) {
        PromptManager.toastInfo("操作成功");
        EventBus.getDefault().post(new RefreshEvent());
        mContext.finish();
    }



    /**
     * 提现方式选择窗口
     */
    private void showWithdrawType() {
        // Only methods whose flag is exactly 1 are shown as labelled buttons, while the
        // preselection above accepts any nonzero flag. Click listeners are attached to all three
        // buttons whatever their visibility.
        CommissionWithdrawInfoBean.WithdrawTypeBean info = configInfo.getWithdraw_type();

        View view = View.inflate(mContext, R.layout.popwindow_pay_method, null);
        TextView typeName = view.findViewById(R.id.txt_title);
        typeName.setText("请选择提现方式");
        RadioButton wechat = view.findViewById(R.id.rb_paymethod_wechat);
        RadioButton ali = view.findViewById(R.id.rb_paymethod_alipay);
        RadioButton bank = view.findViewById(R.id.rb_paymethod_bankcard);
        customPopWindow = PopwindowHelper.showPopwindowHeightWrap(mContext, view, mRootView, false);
        if (info.getWechat() == 1) {
            setWithdrawTypeRb(wechat, TYPE_WECHAT);
        }
        if (info.getAlipay() == 1) {
            setWithdrawTypeRb(ali, TYPE_ALIPAY);
        }
        if (info.getBank() == 1) {
            setWithdrawTypeRb(bank, TYPE_BANK);
        }
        wechat.setOnClickListener(v -> {
            setWithdrawType(TYPE_WECHAT);
            customPopWindow.dissmiss();
        });
        ali.setOnClickListener(v -> {
            setWithdrawType(TYPE_ALIPAY);
            customPopWindow.dissmiss();
        });
        bank.setOnClickListener(v -> {
            setWithdrawType(TYPE_BANK);
            customPopWindow.dissmiss();
        });
        // The confirm button is hidden because tapping a method applies it and closes the popup at
        // once.
        view.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> {
            if (customPopWindow != null) {
                customPopWindow.dissmiss();
            }
        });
    }

    /**
     * Makes the button visible, labels it and tags it with the type code. An unknown type is still
     * shown and tagged but keeps its layout text.
     */
    private void setWithdrawTypeRb(RadioButton rb, int type) {
        rb.setVisibility(View.VISIBLE);
        switch (type) {
            case TYPE_WECHAT:
                rb.setText("微信钱包");
                break;
            case TYPE_ALIPAY:
                rb.setText("支付宝");
                break;
            case TYPE_BANK:
                rb.setText("银行卡");
                break;
            default:
                break;
        }
        rb.setTag(type);

    }

    /**
     * Shows only the input group the method needs: WeChat hides both, Alipay shows the name and
     * account fields, and bank shows the bank fields. An unknown type is stored without changing
     * any view.
     */
    private void setWithdrawType(int type) {
        switch (type) {
            case TYPE_WECHAT:
                txtWithdrawType.setText("微信钱包");
                llAliPay.setVisibility(View.GONE);
                llBank.setVisibility(View.GONE);
                break;
            case TYPE_ALIPAY:
                txtWithdrawType.setText("支付宝");
                llAliPay.setVisibility(View.VISIBLE);
                llBank.setVisibility(View.GONE);
                break;
            case TYPE_BANK:
                txtWithdrawType.setText("银行卡");
                llAliPay.setVisibility(View.GONE);
                llBank.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        withdrawType = type;
    }

    /**
     * 选择提现方式
     */
    @SingleClick
    @OnClick(R.id.txt_withdraw_type)
    public void selectWithType() {
        showWithdrawType();
    }

    @OnClick(R.id.tv_bank_name)
    void selectBank(View view) {
        // Bank names come from the loaded config. The picked name is written to tvBankName, which
        // checkInput requires for bank withdrawals.
        String[] bankList = configInfo.getBankList().toArray(new String[configInfo.getBankList().size()]);
        SinglePicker<String> picker = new SinglePicker<>(mContext, bankList);
        picker.setCanceledOnTouchOutside(true);
        // Stretches the picker to the full screen width.
        picker.getWindow().getAttributes().width = ScreenUtils.getScreenWidth();
        picker.setUseWeight(true);
        picker.setTextColor(ContextCompat.getColor(mContext, R.color.m), ContextCompat.getColor(mContext, R.color.text_w2));
        picker.setDividerColor(ContextCompat.getColor(mContext, R.color.line_samemodule));
        picker.setPressedTextColor(ContextCompat.getColor(mContext, R.color.m));
        picker.setCancelTextColor(ContextCompat.getColor(mContext, R.color.text_w2));
        picker.setSubmitTextColor(ContextCompat.getColor(mContext, R.color.m));
        picker.setTopLineColor(ContextCompat.getColor(mContext, R.color.line_samemodule));
        picker.setOnItemPickListener((index, item) -> tvBankName.setText(item));
        picker.show();

    }

    @SingleClick
    @OnClick(R.id.tv_withdraw_all)
    public void withAll() {
        // Setting the text fires the TextWatcher, so the fee and the submit state are recomputed
        // for the full withdrawable amount.
        etWithdrawAmount.setText(String.valueOf(configInfo.getCan_withdraw()));
    }

    @OnClick(R.id.tv_next)
    void doWithdraw() {
        if (!checkInput()) {
            return;
        }
        // Stays null for WeChat, which collects no name.
        String realName = null;
        if (withdrawType == TYPE_ALIPAY) {
            realName = etAliName.getText().toString().trim();
        } else if (withdrawType == TYPE_BANK) {
            realName = etBankRealName.getText().toString().trim();
        }
        final String finalRealName = realName;
        // All values are captured before the dialog opens, so edits made while it is showing are
        // not sent. The account always comes from the Alipay field, whatever the method.
        float amount = Float.parseFloat(etWithdrawAmount.getText().toString());
        String account = etAliAccount.getText().toString().trim();
        String bankName = tvBankName.getText().toString().trim();
        String bankCode = etBankCode.getText().toString().trim();
        // The presenter is called only on the positive button, after the loading indicator is
        // shown.
        PromptManager.showPromptDialog(mContext, "确认提现吗?", (dialog, which) -> {
            if (which == DialogAction.POSITIVE) {
                onShowLoading();
                presenter.doWithdraw(String.valueOf(withdrawType), account, bankName, bankCode, finalRealName, amount);
                PromptManager.closePromptDialog();
            }
        });
    }

    private boolean checkInput() {
        // Checks run in a fixed order: something to withdraw, a method chosen, that method's
        // fields filled, an amount entered, and the amount no more than the withdrawable total.
        // The first failure toasts and returns false.
        if (configInfo.getCan_withdraw() <= 0) {
            PromptManager.toastWarn("暂无可提现佣金");
            return false;
        }
        switch (withdrawType) {
            case -1:
                PromptManager.toastWarn("请先选择提现方式");
                return false;

            case TYPE_WECHAT:

                break;
            case TYPE_ALIPAY:
                if (MyStringUtils.isTextNull(etAliName.getText().toString().trim())
                        || MyStringUtils.isTextNull(etAliAccount.getText().toString().trim())) {
                    PromptManager.toastWarn("支付宝提现需要输入相关信息");
                    return false;
                }
                break;
            case TYPE_BANK:
                if (MyStringUtils.isTextNull(etBankRealName.getText().toString().trim())
                        || MyStringUtils.isTextNull(etBankCode.getText().toString().trim())
                        || MyStringUtils.isTextNull(etBankCodeAgain.getText().toString().trim())
                        || MyStringUtils.isTextNull(tvBankName.getText().toString().trim())) {
                    PromptManager.toastWarn("银行卡提现需要输入相关信息");
                    return false;
                }
                // Both bank card entries are trimmed before they are compared, so surrounding
                // spaces do not cause a mismatch.
                if (!etBankCode.getText().toString().trim().equals(etBankCodeAgain.getText().toString().trim())) {
                    PromptManager.toastWarn("两次输入的银行卡号不一致");
                    return false;
                }
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(etWithdrawAmount.getText())) {
            PromptManager.toastWarn("请输入提现金额");
            return false;
        }
        // Comparing BigDecimals built from strings avoids float rounding. With can_withdraw 100.5,
        // an input of "100.50" compares equal and passes, while "100.51" is rejected.
        if (new BigDecimal(etWithdrawAmount.getText().toString()).compareTo(new BigDecimal(String.valueOf(configInfo.getCan_withdraw()))) > 0) {
            PromptManager.toastWarn("最大提现金额为" + configInfo.getCan_withdraw());
            return false;
        }
        return true;
    }

    /**
     * Does nothing when the config or settings are missing, and then the fee line and submit
     * state are left as they were. When the charge is 0 only the submit state is updated.
     */
    private void countServiceFee() {
        if (configInfo == null || configInfo.getSettings() == null) return;
        CommissionWithdrawInfoBean.SettingsBean itemData = configInfo.getSettings();
        double inputAmount = Double.parseDouble(etWithdrawAmount.getText().toString());
        // Submit is enabled whenever the parsed amount is above zero, so "0.00" disables it. This
        // runs before the zero-charge early return, so it applies even when there is no fee.
        tvSubmit.setEnabled(inputAmount > 0);
        if (itemData.getWithdraw_charge() == 0) return;

        tvWithdrawService.setVisibility(View.VISIBLE);

        BigDecimal serviceFee;
        // An amount inside the inclusive range from withdraw_begin to withdraw_end is charged no
        // fee. Once shown, the fee line stays visible until the input is cleared.
        if (inputAmount >= itemData.getWithdraw_begin() && inputAmount <= itemData.getWithdraw_end()) {
            serviceFee = new BigDecimal(0);
            tvWithdrawService.setText(getString(R.string.withdraw_service, itemData.getWithdraw_charge() + "%", serviceFee.toString()));
        } else {
            // The fee is amount × charge / 100, worked in BigDecimal. For example, amount 200
            // ("200.0") with charge 0.6 gives 200.0 × 0.006 = 1.2000, shown with "0.6%". Dividing
            // by 100 always terminates, so divide cannot throw here.
            serviceFee = new BigDecimal(String.valueOf(inputAmount)).multiply(new BigDecimal(String.valueOf(itemData.getWithdraw_charge())).divide(new BigDecimal(100)));
            tvWithdrawService.setText(getString(R.string.withdraw_service, itemData.getWithdraw_charge() + "%", serviceFee.toString()));
        }

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_balance_withdraw;
    }
}
