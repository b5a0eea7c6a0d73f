/*
 * Hosts the password step of phone binding. start packs the mobile number, codes, account-state
 * flags, navigation position and WeChat flag into intent extras. initView reads them back and
 * places a PasswordSettingFragment built from them into the container layout.
 */
package com.obvinia.eweishop.module.account.phonebind;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 设置密码
 */
public class PasswordSettingActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    /**
     * The extra keys written here must match the ones read in initView, or the fragment receives
     * null and default values.
     */
    public static void start(Context context, String mobile_exsit, String member_exist, String verifyImg, String verify_msg, String mobile, int fragCode, boolean isFromWxLogin) {
        Intent intent = new Intent(context, PasswordSettingActivity.class);
        intent.putExtra("mobile_exsit", mobile_exsit);
        intent.putExtra("member_exist", member_exist);
        intent.putExtra("verify_img", verifyImg);
        intent.putExtra("verify_msg", verify_msg);
        intent.putExtra("mobile", mobile);
        intent.putExtra("main_frag_pos", fragCode);
        intent.putExtra("is_from_wx_login", isFromWxLogin);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // These defaults are used when there is no intent; fragCode also falls back to 0 and
        // isFromWxLogin to false when an extra is absent.
        String mobile_exsit = null;
        String member_exist = null;
        String verifyImg = null;
        String verify_msg = null;
        String mobile = null;
        int fragCode = 0;
        boolean isFromWxLogin = false;

        if (getIntent() != null) {
            mobile_exsit = getIntent().getStringExtra("mobile_exsit");
            member_exist = getIntent().getStringExtra("member_exist");
            verifyImg = getIntent().getStringExtra("verify_img");
            verify_msg = getIntent().getStringExtra("verify_msg");
            mobile = getIntent().getStringExtra("mobile");
            fragCode = getIntent().getIntExtra("main_frag_pos", 0);
            isFromWxLogin = getIntent().getBooleanExtra("is_from_wx_login", false);
        }
        // replace removes any fragment already in the container, so it holds only this one
        // password fragment after the transaction commits.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, PasswordSettingFragment.newInstance(mobile_exsit, member_exist, verifyImg, verify_msg, mobile, fragCode, isFromWxLogin)).commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
