/*
 * Shows one withdrawal record. start() puts the record id into the intent under "forward_id".
 * initView reads it back and passes it to a ForwardDetailsFragment placed in the container layout.
 */
package com.obvinia.eweishop.module.distribution.forward.details;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class ForwardDetailsActivity extends BaseActivity{

    /**
     * The key "forward_id" must match the one read in initView.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ForwardDetailsActivity.class);
        intent.putExtra("forward_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Stays null when there is no intent or the extra is absent, and the fragment then
        // receives null.
        String id = null;
        if (getIntent() != null) {
            id = getIntent().getStringExtra("forward_id");
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ForwardDetailsFragment.newInstance(id))
                .commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }
}
