/*
 * Hosts the phone-number screen: start packs the caller's choices into intent extras, and initView
 * places a RegisterFragment in the container layout with those same extras as its arguments.
 */
package com.obvinia.eweishop.module.account.register;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class RegisterActivity extends BaseActivity {

    /**
     * @param from  是否是从验证码登录界面进入
     * @param index 用于标记在哪个activity中展示的
     * @param  mobile 用于标记手机号
     */
    public static void start(Context context, boolean from, int index, String mobile) {
        Intent intent = new Intent(context, RegisterActivity.class);
        // These keys must match the ones RegisterFragment reads in initView; a mismatched key
        // there silently falls back to false, -1 or null.
        intent.putExtra("verify_login", from);
        intent.putExtra("index_frag_pos", index);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, RegisterFragment.newInstance(getIntent().getExtras())).commit();
    }
}
