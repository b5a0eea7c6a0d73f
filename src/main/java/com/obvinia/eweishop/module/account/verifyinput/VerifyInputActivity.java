/*
 * Hosts the verification-code screen. start packs the caller's extras, the mobile number, captcha,
 * action and flags into an Intent. initView then hands the whole extras bundle to a
 * VerifyInputFragment placed in the container layout. A back press shows a confirmation dialog
 * first.
 */
package com.obvinia.eweishop.module.account.verifyinput;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;
import com.obvinia.eweishop.utils.PromptManager;

public class VerifyInputActivity extends BaseActivity {

    /**
     * The caller's extras are copied first, so the named keys written after them replace any
     * entries with the same name in that bundle. shopId is stored under index_frag_pos, which is
     * the key the fragment reads it back from.
     */
    public static void start(Context context, String mobile, String captcha, boolean verifyLogin, int shopId, boolean needSetPwd, boolean isRegisted, String action, Bundle extras) {
        Intent intent = new Intent(context, VerifyInputActivity.class);
        intent.putExtras(extras);
        intent.putExtra("mobile", mobile);
        intent.putExtra("captcha", captcha);
        intent.putExtra("action", action);
        intent.putExtra("verify_login", verifyLogin);
        intent.putExtra("index_frag_pos", shopId);
        intent.putExtra("need_pwd", needSetPwd);
        intent.putExtra("is_registed", isRegisted);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        String mobile = null;
        String captcha = null;
        String action = null;
        boolean isVerifyLogin = false;
        boolean isNeedSetPwd = true;
        int shopId = -1;
        boolean isRegisted = false;
        if (getIntent() != null){
            mobile = getIntent().getStringExtra("mobile");
            captcha = getIntent().getStringExtra("captcha");
            action = getIntent().getStringExtra("action");
            isVerifyLogin = getIntent().getBooleanExtra("verify_login", false);
            isNeedSetPwd = getIntent().getBooleanExtra("need_pwd", true);
            shopId = getIntent().getIntExtra("index_frag_pos", -1);
            isRegisted = getIntent().getBooleanExtra("is_registed", false);
        }
        // The fragment gets the Intent's complete extras bundle, not the locals above, so it reads
        // the same keys itself.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                VerifyInputFragment.newInstance(getIntent().getExtras())).commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when the positive button is chosen; any other dialog
        // action leaves the user on this screen.
        PromptManager.showPromptDialog(mContext, "返回将中断注册，您确定返回吗?", (dialog, which) -> {
            if (which == DialogAction.POSITIVE)
                super.onBackPressed();
        });
    }
}
