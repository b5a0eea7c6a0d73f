/*
 * Hosts the first phone-binding step in a PhoneBindFragment and finishes itself when a
 * BindPhoneEvent arrives. PasswordSettingFragment posts that event after a successful bind. The
 * EventBus subscription is taken in onStart and released in onDestroy.
 */
package com.obvinia.eweishop.module.account.phonebind;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.event.BindPhoneEvent;
import com.obvinia.eweishop.module.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机
 */
public class PhoneBindActivity extends BaseActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    /**
     * start never sets is_from_wx_login, so an activity opened through it reads false; only a
     * caller that adds that extra turns on the WeChat path.
     */
    public static void start(Context context, String member_exist, int fragCode) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        intent.putExtra("member_exist", member_exist);
        intent.putExtra("main_frag_pos", fragCode);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        String member_exist = null;
        int fragCode = 0;
        boolean isFromWxLogin = false;

        if (getIntent() != null) {
            member_exist = getIntent().getStringExtra("member_exist");
            fragCode = getIntent().getIntExtra("main_frag_pos", 0);
            isFromWxLogin = getIntent().getBooleanExtra("is_from_wx_login", false);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, PhoneBindFragment.newInstance(member_exist, fragCode, isFromWxLogin)).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the screen; the isRegistered check stops a second
        // register, which EventBus rejects for an already-registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy keeps the activity subscribed while stopped in the
        // background, so it still closes when the password step posts the event.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivery on the main thread lets finish run on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindPhone(BindPhoneEvent event) {
        finish();
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
