/*
 * Shows an AccountInfoFragment in the generic container layout for the user id it receives.
 * start() puts that id in the "user_id" extra, and initView reads it back and hands it to the
 * fragment.
 */
package com.obvinia.eweishop.module.account.info;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 账户信息修改
 */

@Route(path = "/member/edit/index")
public class AccountInfoActivity extends BaseActivity {

    AccountInfoFragment mFragment;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        intent.putExtra("user_id", userId);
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

        // With no intent or no extra the id is null, and it still goes to the fragment.
        String userId = getIntent() != null ? getIntent().getStringExtra("user_id") : null;


        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment = AccountInfoFragment.newInstance(userId)).commit();
    }
}
