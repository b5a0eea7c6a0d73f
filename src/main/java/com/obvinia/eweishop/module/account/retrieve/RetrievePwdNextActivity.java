/*
 * Hosts the password step: start packs the phone, the SMS code and a register flag into the
 * intent, and initView unpacks them into a RetrievePwdNextFragment placed in the container layout.
 */
package com.obvinia.eweishop.module.account.retrieve;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class RetrievePwdNextActivity extends BaseActivity {

    public static void start(Context context, String account, String code, boolean isRegister) {
        Intent starter = new Intent(context, RetrievePwdNextActivity.class);
        starter.putExtra("mobile", account);
        starter.putExtra("code", code);
        starter.putExtra("is_register", isRegister);
        context.startActivity(starter);
    }

    @Override protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override protected void initView() {
        // The values stay null or false only when there is no intent; getStringExtra also returns
        // null for a missing key.
        String mobile = null;
        String code = null;
        boolean isRegister = false;
        Intent intent = getIntent();
        if (intent != null) {
            mobile = getIntent().getStringExtra("mobile");
            code = getIntent().getStringExtra("code");
            isRegister = getIntent().getBooleanExtra("is_register",false);
        }

        // The fragment reads these values from its arguments, so the extras pass through
        // unchanged.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,
                        RetrievePwdNextFragment.newInstance(mobile, code,isRegister))
                .commit();
    }

    @Override protected void initData() throws NullPointerException {
    }
}
