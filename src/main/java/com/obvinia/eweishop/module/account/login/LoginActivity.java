/*
 * Hosts the password login screen in one container, decides at launch whether this screen or the
 * verification-code screen opens, and routes Back. The start helpers pack "index_frag_pos",
 * "mobile" and sometimes "password" into intent extras. initView hands every extra to a new
 * LoginFragment, and onNewIntent pushes fresh credentials into that same fragment. The stored tab
 * position decides whether Back just pops the screen or opens the nav screen.
 */
package com.obvinia.eweishop.module.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.event.LoginEvent;
import com.obvinia.eweishop.module.base.BaseActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.utils.SpManager;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/account/login")
public class LoginActivity extends BaseActivity {

    /**
     * Tab position read from the launch intent; -1 means none was given, so Back falls through to
     * the normal handling.
     */
    private int mIndexFragPos;
    private LoginFragment mLoginFragment;

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    /**
     * Opens this password screen only when the cached shop settings say the member uses the
     * default account, or when the settings or member are missing; otherwise the verification
     * screen is opened with the same tab extra.
     */
    public static void start(Context context, int indexFragPos) {
        ShopSetBean shopSetBean = SpManager.getShopSet();
        Class cls = LoginActivity.class;
        if (shopSetBean != null && shopSetBean.data.member != null) {
            //是否是默认账号登录
            boolean isDefaultAccount = shopSetBean.data.member.isDefaultAccount();
            if (!isDefaultAccount) {
                cls = LoginVerifyActivity.class;
            }
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra("index_frag_pos", indexFragPos);
        context.startActivity(intent);
    }

    public static void verifyStart(Context context, int indexFragPos, String mobile, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("index_frag_pos", indexFragPos);
        intent.putExtra("mobile", mobile);
        // The caller's bundle is merged last, so any key it holds, such as "index_frag_pos",
        // overrides the value put just above.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * No tab extra is set here, so initView reads -1 and Back behaves as a plain pop.
     */
    public static void start(Context context, String mobile, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mIndexFragPos = 0;
        if (getIntent() != null) {
            // The -1 default covers the mobile/password launch; start(ctx, 2) gives 2, so Back
            // then opens the nav screen.
            mIndexFragPos = getIntent().getIntExtra("index_frag_pos", -1);
        }
        // The fragment receives all extras, so its arguments carry the tab position and any router
        // target path on to LoginManager.
        mLoginFragment = LoginFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mLoginFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String mobile = intent.getStringExtra("mobile");
            String password = intent.getStringExtra("password");
            if (null != mLoginFragment) {
                mLoginFragment.setPhoneAndPwd(mobile, password);
            }

        }
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void onBackPressed() {
        // Posted before leaving so subscribers learn that login was abandoned.
        EventBus.getDefault().post(new LoginEvent(false));
        if (mIndexFragPos == -1) {
            super.onBackPressed();
        } else {
            // Always opens nav tab 0, whatever positive position was stored.
            NavActivity.start(this, 0);
        }
    }
}
