/*
 * Opens the distribution centre, reachable through its route path or either start helper, by
 * placing a DistributionTotalFragment into the container layout; an optional "review" string from
 * the launching intent is handed to that fragment.
 */
package com.obvinia.eweishop.module.distribution;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * Description: 分销中心第一页
 */
@Route(path = "/commission/home/index")
public class DistributionActivity extends BaseActivity {


    public static void start(Context context) {
        context.startActivity(new Intent(context, DistributionActivity.class));
    }

    public static void start(Context context, String review) {
        Intent intent = new Intent(context, DistributionActivity.class);
        intent.putExtra("review", review);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        // Stays null when the activity was started without the extra, as the one-argument start
        // does, and the null is passed on unchanged.
        String review = null;
        if (getIntent() != null) {
            review = getIntent().getStringExtra("review");
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, DistributionTotalFragment.newInstance(review, true)).commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
