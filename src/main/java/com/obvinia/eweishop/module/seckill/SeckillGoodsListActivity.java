/*
 * Hosts the flash-sale goods list screen, reachable through its router path, by placing a new list
 * fragment into the container layout when the view is set up; it loads no data of its own.
 */
package com.obvinia.eweishop.module.seckill;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 秒杀商品列表
 */

@Route(path = "/member/seckill/index")
public class SeckillGoodsListActivity extends BaseActivity {

   @Override
   protected void initView() {
      getSupportFragmentManager().beginTransaction().replace(R.id.container, SeckillGoodsListFragment.newInstance()).commit();
   }

   @Override
   protected int attachLayoutId() {
      return R.layout.container;
   }

   @Override
   protected void initData() throws NullPointerException {

   }
}
