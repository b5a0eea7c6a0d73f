/*
 * Hosts the verification-code login fragment in the shared container layout, passing every launch
 * extra to it, and handles Back the same way as LoginActivity. start puts the tab position and
 * phone first and merges the caller's bundle last.
 */
package com.obvinia.eweishop.module.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.event.LoginEvent;
import com.obvinia.eweishop.module.base.BaseActivity;
import com.obvinia.eweishop.module.nav.NavActivity;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/account/login/verify")
public class LoginVerifyActivity extends BaseActivity {

    /**
     * -1 when no position extra arrived, in which case Back pops normally.
     */
    private int mIndexFragPos;

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    public static void start(Context context, int indexFragPos, String mobile, Bundle bundle) {
        Intent intent = new Intent(context, LoginVerifyActivity.class);
        intent.putExtra("index_frag_pos", indexFragPos);
        intent.putExtra("mobile", mobile);
        // Keys in the caller's bundle override the two extras set above.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mIndexFragPos = 0;
        if (getIntent() != null) {
            mIndexFragPos = getIntent().getIntExtra("index_frag_pos", -1);
        }
        LoginVerifyFragment verifyFragment = LoginVerifyFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, verifyFragment).commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void onBackPressed() {
        // Reports the abandoned login, then pops or opens nav tab 0 depending on the stored
        // position.
        EventBus.getDefault().post(new LoginEvent(false));
        if (mIndexFragPos == -1) {
            super.onBackPressed();
        } else {
            NavActivity.start(this, 0);
        }
    }
}
