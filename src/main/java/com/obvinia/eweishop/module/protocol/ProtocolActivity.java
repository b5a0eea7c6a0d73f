/*
 * Shows a titled text screen. start puts the title into the intent under ProtocolFragment.TITLE
 * and the body into the static content field before launching. initView then places a
 * ProtocolFragment built from that title into the container, and the fragment reads the body from
 * content.
 */
package com.obvinia.eweishop.module.protocol;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class ProtocolActivity extends BaseActivity {
    public static String content = "";

    public static void start(Context context, String type,String s) {
        Intent starter = new Intent(context, ProtocolActivity.class);
        starter.putExtra(ProtocolFragment.TITLE, type);
        // Set before startActivity so the text is in place by the time the fragment reads it.
        content = s;
        context.startActivity(starter);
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
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ProtocolFragment.newInstance(getIntent().getStringExtra(ProtocolFragment.TITLE))).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared when the screen closes, not when it is recreated; starting another
        // ProtocolActivity overwrites it.
        if (isFinishing()) {
            content = null;
        }
    }
}
