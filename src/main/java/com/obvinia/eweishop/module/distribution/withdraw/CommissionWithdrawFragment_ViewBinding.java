/*
 * Connects CommissionWithdrawFragment's annotated fields to views in its inflated layout, and
 * makes two of those views call the fragment's click methods. The constructor finds each required
 * id and casts it to the field's type. It keeps the two clickable views in fields so that unbind
 * can later remove their listeners. unbind clears every field and can succeed only once.
 */
package com.obvinia.eweishop.module.distribution.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

public class CommissionWithdrawFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * released.
     */
    private CommissionWithdrawFragment target;

    /**
     * Holds the bank-name view, and view2131297607 holds the next button, so that unbind can
     * detach their click listeners.
     */
    private View view2131297361;
    private View view2131297607;

    @UiThread
    public CommissionWithdrawFragment_ViewBinding(final CommissionWithdrawFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is not in the layout or the view is not of the requested
        // type, so a layout change fails here and not later at use.
        target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
        target.rbBalance = Utils.findRequiredViewAsType(source, R.id.rb_balance, "field 'rbBalance'", RadioButton.class);
        target.rbWechat = Utils.findRequiredViewAsType(source, R.id.rb_wechat, "field 'rbWechat'", RadioButton.class);
        target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
        target.rbBank = Utils.findRequiredViewAsType(source, R.id.rb_bank, "field 'rbBank'", RadioButton.class);
        target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
        target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
        target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
        target.etAlipayName = Utils.findRequiredViewAsType(source, R.id.et_alipay_name, "field 'etAlipayName'", EditText.class);
        target.etAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAlipayAccount'", EditText.class);
        target.etBankRealname = Utils.findRequiredViewAsType(source, R.id.et_bank_realname, "field 'etBankRealname'", EditText.class);
        // This view serves as both a field and a click target, so it is found once, cast into the
        // field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankMame' and method 'selectBank'");
        target.tvBankMame = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankMame'", TextView.class);
        view2131297361 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap opens only one bank picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectBank(clicked);
            }
        });
        target.etBankCode = Utils.findRequiredViewAsType(source, R.id.et_bank_code, "field 'etBankCode'", EditText.class);
        target.etBankCodeAgain = Utils.findRequiredViewAsType(source, R.id.et_bank_code_again, "field 'etBankCodeAgain'", EditText.class);
        target.llBankChoice = Utils.findRequiredViewAsType(source, R.id.ll_bank_choice, "field 'llBankChoice'", LinearLayout.class);
        target.tvWithdrawMin = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_min, "field 'tvWithdrawMin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'doWithdraw'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view2131297607 = view;
        // The same debouncing keeps a fast double tap from running doWithdraw twice and opening
        // two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doWithdraw();
            }
        });
        target.tvCommissionOkTitle = Utils.findRequiredViewAsType(source, R.id.tv_commission_ok, "field 'tvCommissionOkTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommissionWithdrawFragment target = this.target;
        // A second call to unbind throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be freed once the fragment's view is gone,
        // while the fragment object itself may live on.
        target.tvCommission = null;
        target.rbBalance = null;
        target.rbWechat = null;
        target.rbAlipay = null;
        target.rbBank = null;
        target.llAlipay = null;
        target.llBank = null;
        target.rgPayType = null;
        target.etAlipayName = null;
        target.etAlipayAccount = null;
        target.etBankRealname = null;
        target.tvBankMame = null;
        target.etBankCode = null;
        target.etBankCodeAgain = null;
        target.llBankChoice = null;
        target.tvWithdrawMin = null;
        target.tvNext = null;
        target.tvCommissionOkTitle = null;

        // Listeners are removed explicitly because they hold the fragment as target.
        view2131297361.setOnClickListener(null);
        view2131297361 = null;
        view2131297607.setOnClickListener(null);
        view2131297607 = null;
    }
}
