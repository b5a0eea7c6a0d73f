/*
 * Hosts the phone-verification step: start puts the change-mobile flag and a phone number into the
 * intent, and initView reads them back and places a RetrievePwdFragment built from them into the
 * container layout. When the activity is registered with EventBus, a VerifyLoginEvent closes it.
 */
package com.obvinia.eweishop.module.account.retrieve;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.event.VerifyLoginEvent;
import com.obvinia.eweishop.module.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class RetrievePwdActivity extends BaseActivity {

    public static void start(Context context, boolean isChangeMobile, String mobile) {
        Intent starter = new Intent(context, RetrievePwdActivity.class);
        starter.putExtra("change_mobile", isChangeMobile);
        starter.putExtra("mobile", mobile);
        context.startActivity(starter);
    }

    @Override protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override protected void initView() {
        boolean isChangeMobile = false;
        String mobile = "";

        Intent intent = getIntent();
        // The defaults stay in place only when there is no intent; a missing "mobile" extra still
        // yields null, which the fragment checks with isTextNull.
        if (intent != null) {
            isChangeMobile = getIntent().getBooleanExtra("change_mobile", false);
            mobile = getIntent().getStringExtra("mobile");
        }

        // replace rather than add, so the container holds a single fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, RetrievePwdFragment.newInstance(isChangeMobile, mobile))
                .commit();
    }

    @Override protected void initData() throws NullPointerException {

    }


    @Subscribe
    public void handleModifySuccessEvent(VerifyLoginEvent event){
        finish();
    }
}
