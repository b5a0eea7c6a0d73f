/*
 * Lets a member top up their balance. The user types an amount, sees which recharge bonus rule
 * that amount reaches, picks a payment type in a popup and pays. Each text change goes to the
 * presenter, which answers through showMatchedRechargeRule. The recharge button asks the presenter
 * for the payment types, and its answer opens the popup. Confirming there posts the recharge and
 * starts either the "alipay" or the "wechat" payment. The "alipay" result comes back through a
 * listener and the "wechat" result through an EventBus WxPayEvent; a successful result from either
 * ends in rechargePaySuccess. The amount, unit texts and server reply are kept in fields that
 * these steps share.
 */
package com.obvinia.eweishop.module.nav.me.balance.recharge;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.easy.module.net.BaseResponse;
import com.easy.module.weight.CustomPopWindow;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.nav.member.BalanceScoreApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.coupon.CouponReceiveBean;
import com.obvinia.eweishop.bean.me.balance.RechargeActivityRules;
import com.obvinia.eweishop.bean.me.balance.RechargeTypeBean;
import com.obvinia.eweishop.bean.pay.AliPayBean;
import com.obvinia.eweishop.bean.pay.AliPayResult;
import com.obvinia.eweishop.bean.pay.WxPayBean;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.event.WxPayEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.reward.RewardActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PopwindowHelper;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.pay.PayUtils;
import com.obvinia.eweishop.weight.PredicateLayout;
import com.obvinia.eweishop.weight.util.MoneyValueFilter;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 余额充值
 */
public class BalanceRechargeFragment extends BaseFragment<IBalanceRechargeContract.Presenter> implements IBalanceRechargeContract.View {

    @BindView(R.id.et_price)
    MaterialEditText etPrice;     //充值金额
    @BindView(R.id.rel_reward_root)
    RelativeLayout relRewardRoot;    //充值奖励的父布局
    @BindView(R.id.ll_reward_list)
    PredicateLayout plRewardList;
    @BindView(R.id.ll_rules)
    LinearLayout llRules;
    @BindView(R.id.rv_rule)
    RecyclerView rvRule;

    /**
     * Unit labels appended to credit and balance reward numbers in the chips and the detail popup.
     * They are filled in initData from the shop settings, with fixed defaults when no settings are
     * stored.
     */
    private String creaditUnit;
    private String balanceUnit;
    private String balanceTitle;

    /**
     * Read once when the fragment object is constructed, so settings stored after that are not
     * seen by this instance.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();
    /**
     * Raw reply of the recharge request. It is written in onNext and parsed in onComplete and
     * aliPay, so it must be set before either of those runs.
     */
    private String payResultJson;
    /**
     * Amount text captured when the recharge button is tapped. pay sends this value rather than
     * whatever the field holds later.
     */
    private String amount;

    /**
     * Created in doShowRuleList only when the server returns at least one rule. It holds the
     * highlighted rule that alertDetailReward shows.
     */
    private RechargeRulesAdapter rechargeRulesAdapter;

    public static BalanceRechargeFragment newInstance() {
        Bundle args = new Bundle();
        BalanceRechargeFragment fragment = new BalanceRechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_balance_recharge;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground. The isRegistered
        // check stops EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps handleWxPay subscribed while the fragment is stopped. That
        // matters while the "wechat" payment screen is in front.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    protected void initView(View view) {
        // Whatever MoneyValueFilter allows is what matchRechargeRule later parses as a number.
        etPrice.setFilters(new InputFilter[]{new MoneyValueFilter()});
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current text is re-matched on every edit. Deleting all digits sends an
                // empty string, which the presenter treats as zero and answers by hiding the
                // reward area.
                presenter.matchRechargeRule(etPrice.getText().toString());
            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {
        // If settings exist but their texts section is null, this line throws. Only a missing
        // settings object falls back to the defaults.
        creaditUnit = mShopSetBean == null ? "积分" : mShopSetBean.data.texts.credit;
        balanceUnit = mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance;
        // The rule list is loaded once here. Matching does nothing until it arrives, because the
        // presenter returns early while it holds no rules.
        presenter.loadRechargeRuleList();
    }

    /**
     * 微信支付结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWxPay(WxPayEvent event) {
        // Only the "wechat" path ends here. A failure shows the event's message and keeps the
        // screen open so the user can retry.
        if (event.isSuccess()) {
            rechargePaySuccess();
        } else {
            PromptManager.toastError(event.getMessage());
        }
    }

    /**
     * 充值成功的后续工作
     */
    private void rechargePaySuccess() {
        PromptManager.toastInfo("充值成功");
        // Lets other RefreshEvent subscribers reload; the reward lookup for the "recharge" scene
        // then runs, and the host activity is closed.
        EventBus.getDefault().post(new RefreshEvent());
        RewardActivity.getRewards(mContext, "recharge", null);
        mContext.finish();
    }

    @Override
    protected String getTitle() {
        // Computed at the same point in the lifecycle as the rest of the title setup, and
        // independent of initData, so it repeats the settings null check itself.
        balanceTitle = mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance;
        return balanceTitle + "充值";
    }

    /**
     * 除法
     */
    private static String big(float v1) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Integer.toString(1));
        return String.valueOf(b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).toString());
    }

    @Override
    public void doShowPayTypeData(RechargeTypeBean data) {
        showPayMethod(data);
    }

    @Override
    public void doShowRuleList(List<RechargeActivityRules.DataBean> list) {
        // With no rules the rules section is left as laid out and the adapter stays null. That
        // causes no problem, because the presenter holds the same empty list and never calls
        // showMatchedRechargeRule.
        if (list == null || list.size() == 0)
            return;
        llRules.setVisibility(View.VISIBLE);
        rechargeRulesAdapter = new RechargeRulesAdapter(list);
        rvRule.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives every rule row a 5dp gap above it.
                outRect.set(0, ConvertUtils.dp2px(5), 0, 0);
            }
        });
        rvRule.setAdapter(rechargeRulesAdapter);
        // Tapping a child view of a row opens the reward detail popup for that row's rule.
        rechargeRulesAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            showRewardDetailPop(rechargeRulesAdapter.getItem(i));
        });
    }

    @Override
    public void showMatchedRechargeRule(int index, RechargeActivityRules.DataBean matchedRule) {
        // The adapter highlight is updated first, so that -1 clears it on the same pass that hides
        // the reward area.
        rechargeRulesAdapter.setMatchedPosition(index);
        if(index == -1 || matchedRule == null){
            relRewardRoot.setVisibility(View.GONE);
        }else{
            relRewardRoot.setVisibility(View.VISIBLE);
            // The chips are rebuilt from scratch each time, so chips from the previous match do
            // not pile up.
            plRewardList.removeAllViews();
            // Chips appear in a fixed order: coupons, then credit, then balance. A reward part
            // that is empty or zero gets no chip.
            if (matchedRule.getRules().getCoupon() != null && matchedRule.getRules().getCoupon().size() > 0) {

                String couponStr = getCouponRewardStr(matchedRule.getRules().getCoupon());
                TextView couponView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_recharge_reward, null);
                couponView.setText(couponStr);
                plRewardList.addView(couponView);
            }

            if (matchedRule.getRules().getCredit() > 0) {
                TextView couponView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_recharge_reward, null);
                couponView.setText(matchedRule.getRules().getCredit() + this.creaditUnit);
                plRewardList.addView(couponView);
            }
            if (matchedRule.getRules().getBalance() > 0) {
                TextView couponView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_recharge_reward, null);
                // For example, a balance bonus of 5 with unit text U shows as "¥5U".
                couponView.setText("¥" + matchedRule.getRules().getBalance() + this.balanceUnit);
                plRewardList.addView(couponView);
            }
        }
    }

    /**
     * Turns a non-empty coupon list into one chip label. For one coupon of type "0" with amount 10
     * the label is "¥10优惠券". For one coupon of any other type with amount 8 it is "8折优惠券". For
     * three coupons it is "优惠券x3".
     */
    private String getCouponRewardStr(List<CouponReceiveBean.DataBean> coupons) {
        String couponStr;
        String xStr = "";
        String zheStr = "";
        if (coupons.size() == 1) {
            CouponReceiveBean.DataBean coupon = coupons.get(0);
            if ("0".equals(coupon.type)) {
                xStr = "¥";
            } else {
                zheStr = "折";
            }
            couponStr = xStr + coupon.amount + zheStr + "优惠券";
        } else {
            couponStr = "优惠券x" + coupons.size();
        }
        return couponStr;

    }


    @Override
    public void setPresenter(IBalanceRechargeContract.Presenter presenter) {
        // Builds a BalanceRechargePresenter bound to this view when called with null. A non-null
        // argument is not stored here.
        if (presenter == null) {
            this.presenter = new BalanceRechargePresenter(this);
        }
    }

    @SingleClick
    @OnClick(R.id.rel_reward_root)
    public void alertDetailReward() {
        // The reward root is visible only while a rule is matched, so this shows the rule that is
        // highlighted at the moment.
        showRewardDetailPop(rechargeRulesAdapter.getMathedRule());
    }

    /**
     * 立即充值按钮的点击事件
     */
    @SingleClick
    @SuppressLint("CheckResult")
    @OnClick(R.id.tv_recharge)
    void toRecharge(View view) {
        // The amount is checked only for emptiness here. Its value is sent to the server in pay
        // once a payment type is chosen.
        amount = etPrice.getText().toString();
        if (MyStringUtils.isTextNull(amount)) {
            PromptManager.toastWarn("请输入充值金额");
            return;
        }
        // The answer arrives in doShowPayTypeData, which opens the payment popup.
        presenter.doLoadPayType();
    }

    private void pay(String payType, String paymentId) {
        // The loading state is cleared in onError, or at the end of onComplete.
        onShowLoading();
        BalanceScoreApi.memberRecharge(paymentId, payType, amount, null)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String payResultJson) {
                        // The reply is kept here and handled in onComplete, once the stream has
                        // finished.
                        BalanceRechargeFragment.this.payResultJson = payResultJson;
                    }

                    @Override
                    public void onError(Throwable e) {
                        PromptManager.toastError(getString(R.string.bad_network));
                        BalanceRechargeFragment.this.onHideLoading();
                    }

                    @Override
                    public void onComplete() {
                        // An error code of 0 means the server created the recharge. Its reply is
                        // then re-read as the payment bean for the chosen type.
                        BaseResponse baseResponse = new Gson().fromJson(payResultJson, BaseResponse.class);
                        if (baseResponse.error == 0) {
                            if ("alipay".equalsIgnoreCase(payType)) {
                                aliPay();
                            } else if ("wechat".equalsIgnoreCase(payType)) {
                                WxPayBean wxPayBean = new Gson().fromJson(payResultJson, WxPayBean.class);
                                // This only starts the payment. Its outcome arrives later as a
                                // WxPayEvent, which handleWxPay handles.
                                PayUtils.wxPay(mContext, wxPayBean);
                            } else {
                                PromptManager.toastError("支付失败");
                            }
                        } else {
                            PromptManager.toastError(baseResponse.message);
                        }
                        // Loading is hidden once the external payment has been launched, or once
                        // the server error has been shown.
                        BalanceRechargeFragment.this.onHideLoading();
                    }
                });
    }

    private void aliPay() {
        // Parses the same reply that onComplete has just checked, so payResultJson must still hold
        // it.
        AliPayBean aliPayBean = new Gson().fromJson(payResultJson, AliPayBean.class);
        PayUtils.aliPay(mContext, aliPayBean, new PayUtils.OnAliPayResultListener() {
            @Override
            public void paySuccess(AliPayResult payResult) {
                rechargePaySuccess();
            }

            @Override
            public void payFailed(AliPayResult payResult) {
                PromptManager.toastError(payResult.getMemo());
            }
        });

    }

    private void showPayMethod(final RechargeTypeBean data) {
        List<RechargeTypeBean.ListBean> list = data.getList();
        // Popup listing the payment types the server offers. Each offered type's radio button is
        // tagged with its bean.
        View contentView = View.inflate(mContext, R.layout.popwindow_pay_method, null);
        RadioButton rbWechatPay = (RadioButton) contentView.findViewById(R.id.rb_paymethod_wechat);//微信
        RadioButton rbAliPay = (RadioButton) contentView.findViewById(R.id.rb_paymethod_alipay);//支付宝
        RadioButton rbBankPay = (RadioButton) contentView.findViewById(R.id.rb_paymethod_bankcard);//银行卡
        RadioGroup rg_type = (RadioGroup) contentView.findViewById(R.id.rg_recharge_type);
        View tvConfirm = contentView.findViewById(R.id.tv_confirm);    //确定按钮
        View ivClose = contentView.findViewById(R.id.iv_close);
        //显示自定义的Popwindow
        CustomPopWindow temppop = PopwindowHelper.showPopwindowHeightWrap(mContext, contentView, mRootView, false);

        // Only types named in the server list get shown and tagged. Types the list does not name
        // are skipped.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                RechargeTypeBean.ListBean bean = list.get(i);
                String payType = bean.getType();
                if ("wechat".equalsIgnoreCase(payType)) {//微信
                    setPayTypeRbVisibile(rbWechatPay, bean);
                } else if ("alipay".equalsIgnoreCase(payType)) {//支付宝
                    setPayTypeRbVisibile(rbAliPay, bean);
                } else if ("balance".equalsIgnoreCase(payType)) {//银行卡
                    setPayTypeRbVisibile(rbBankPay, bean);
                }
            }
        }
        //确认按钮的点击事件
        tvConfirm.setOnClickListener(v -> {
            RadioButton checkedRb = null;
            // Every child of the group is cast to RadioButton, so the layout must hold nothing
            // else inside rg_type.
            for (int i = 0; i < rg_type.getChildCount(); i++) {
                RadioButton btn = (RadioButton) rg_type.getChildAt(i);
                // isShown skips a button that is checked but hidden, so a type the server did not
                // offer cannot be picked.
                if (btn.isChecked() && btn.isShown()) {
                    checkedRb = btn;
                    break;
                }
            }
            // A button without a tag carries no payment bean, so it counts the same as no
            // selection.
            if (checkedRb == null || checkedRb.getTag() == null) {
                PromptManager.toastWarn("请选择支付方式");
                return;
            }
            RechargeTypeBean.ListBean payType = (RechargeTypeBean.ListBean) checkedRb.getTag();
            // pay shows the loading state itself. The popup is closed and loading is shown again
            // after the request has been started.
            pay(payType.getType(), payType.getPayment_id());
            temppop.dissmiss();
            onShowLoading();
        });
        ivClose.setOnClickListener(v -> {
            if (temppop != null) {
                temppop.dissmiss();
            }

        });

    }

    /**
     * Shows the button, labels it with the server's text, and stores the bean that confirm later
     * reads back from the tag.
     */
    private void setPayTypeRbVisibile(RadioButton rb, RechargeTypeBean.ListBean bean) {
        rb.setVisibility(View.VISIBLE);
        rb.setText(bean.getType_text());
        rb.setTag(bean);
    }


    /**
     * Popup detailing one rule: the threshold amount in yuan, then only the reward sections whose
     * coupons exist or whose amounts are above zero.
     */
    private void showRewardDetailPop(RechargeActivityRules.DataBean dataBean) {
        View contentView = View.inflate(mContext, R.layout.popwindow_recharge_rewards, null);
        TextView amountView = (TextView) contentView.findViewById(R.id.txt_recharge_amount);
        LinearLayout couponLayout = (LinearLayout) contentView.findViewById(R.id.ll_coupon);
        LinearLayout creditLayout = (LinearLayout) contentView.findViewById(R.id.ll_credit);
        LinearLayout balanceLayout = (LinearLayout) contentView.findViewById(R.id.ll_balance);

        RecyclerView rvCoupon = (RecyclerView) contentView.findViewById(R.id.rv_coupon);
        rvCoupon.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The 6dp top gap replaces whatever offsets the base class set.
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0,ConvertUtils.dp2px(6),0,0);
            }
        });
        TextView creditRewardNameView = (TextView) contentView.findViewById(R.id.txt_credit_reward);
        TextView creditAmountView = (TextView) contentView.findViewById(R.id.txt_credit);
        TextView creditNameView = (TextView) contentView.findViewById(R.id.txt_credit_name);
        TextView balanceRewardNameView = (TextView) contentView.findViewById(R.id.txt_balance_reward);
        TextView balanceAmountView = (TextView) contentView.findViewById(R.id.txt_balance);
        TextView balanceNameView = (TextView) contentView.findViewById(R.id.txt_balance_name);
        View ivClose = contentView.findViewById(R.id.iv_close);
        //显示自定义的Popwindow
        CustomPopWindow temppop = PopwindowHelper.showPopwindowHeightWrap(mContext, contentView, mRootView, false);

        ivClose.setOnClickListener(v -> {
            if (temppop != null) {
                temppop.dissmiss();
            }
        });
        // The threshold shown is the rule's single_rechage, the lowest amount that reaches this
        // rule.
        amountView.setText(dataBean.getSingle_rechage() + "元");
        if (dataBean.getRules().getCoupon() != null && dataBean.getRules().getCoupon().size() > 0) {
            couponLayout.setVisibility(View.VISIBLE);
            // The second argument chooses a mode of the coupon adapter; it is passed as false
            // here.
            RechargeRewardCouponAdapter adapter = new RechargeRewardCouponAdapter(dataBean.getRules().getCoupon(), false);
            rvCoupon.setAdapter(adapter);
        }

        if (dataBean.getRules().getCredit() > 0) {
            creditLayout.setVisibility(View.VISIBLE);
            creditRewardNameView.setText(this.creaditUnit + "奖励");
            creditAmountView.setText(dataBean.getRules().getCredit()+"");
            creditNameView.setText(this.creaditUnit);
        }
        if (dataBean.getRules().getBalance() > 0) {
            balanceLayout.setVisibility(View.VISIBLE);
            balanceRewardNameView.setText(this.balanceUnit + "奖励");
            balanceAmountView.setText(dataBean.getRules().getBalance()+"");
            balanceNameView.setText(this.balanceUnit);
        }
    }
}
