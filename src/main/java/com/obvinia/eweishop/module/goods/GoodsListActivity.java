/*
 * Shows a goods list by hosting one GoodsListFragment in a plain container layout. Each static
 * start overload puts one kind of filter into the launching Intent: category and group ids, an
 * activity id, or a coupon id. initView reads all five possible extras, including a search key
 * that none of these start methods set, and hands them to GoodsListFragment.newInstance.
 * setStatusBarAlpha lets callers switch the status-bar font colour through the inherited
 * mImmersionBar.
 */
package com.obvinia.eweishop.module.goods;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 商品列表页
 */

@Route(path = "/pages/goods/list/index")
public class GoodsListActivity extends BaseActivity {

    /**
     * Set in initView each time the fragment is created and swapped into the container.
     */
    GoodsListFragment mGoodsListFragment;

    //categoryId——分类Id
    public static void start(Context context ,String categoryId,String groupId) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra("category_ids",categoryId);
        intent.putExtra("group_ids",groupId);
        context.startActivity(intent);
    }

    public static void start(Context context ,String activityId) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra("activity_id",activityId);
        context.startActivity(intent);
    }

    public static void start(Context context ,String couponId,boolean isCoupon) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra("coupon_id",couponId);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        // Keeps the soft keyboard closed when the page opens, even if a view in the fragment takes
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The empty default only lasts when there is no Intent. Otherwise getStringExtra returns
        // null for any missing extra, so search_key becomes null too.
        String search_key ="";
        String category_id = null;
        String group_id = null;
        String coupon_id = null;
        String activity_id = null;
        if(getIntent()!=null){
            search_key = getIntent().getStringExtra("search_key");
            category_id = getIntent().getStringExtra("category_ids");
            coupon_id = getIntent().getStringExtra("coupon_id");
            group_id = getIntent().getStringExtra("group_ids");
            activity_id = getIntent().getStringExtra("activity_id");
        }
        mGoodsListFragment = GoodsListFragment.newInstance(search_key,category_id,group_id,coupon_id,activity_id);
        // replace, rather than add, leaves exactly one list fragment in R.id.container if initView
        // runs again.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mGoodsListFragment).commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    /**
     * lighMode true turns dark font off, so light text goes on the status bar, and the reverse.
     * init() must follow for the change to apply.
     */
    public void setStatusBarAlpha(boolean lighMode) {
        mImmersionBar.statusBarDarkFont(!lighMode);
        mImmersionBar.init();
    }
}
