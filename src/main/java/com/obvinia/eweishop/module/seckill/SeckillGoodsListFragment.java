/*
 * Shows flash-sale goods in a spaced list, binding each row's image, title, remaining stock,
 * struck-through original price and sale price. initData asks the presenter for the current page
 * with the refresh flag set. Results come back through onSetAdapter, which replaces or appends the
 * adapter data before the base class finishes. Tapping a row opens the goods detail screen with
 * the item id and activity id. The presenter is built here when setPresenter receives null.
 */
package com.obvinia.eweishop.module.seckill;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.weight.recyclerview.LinearSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.seckill.SeckillGoodsBean;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 秒杀商品列表
 */

public class SeckillGoodsListFragment extends BaseListFragment<ISeckillGoodsListContract.Presenter>
   implements ISeckillGoodsListContract.View {

   public static SeckillGoodsListFragment newInstance() {
      Bundle args = new Bundle();
      SeckillGoodsListFragment fragment = new SeckillGoodsListFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   protected String getTitle() {
      return "商品秒杀";
   }

   @Override
   protected void initView(android.view.View rootView) {
      super.initView(rootView);
      recyclerView.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(10)));

      mAdapter = new BaseQuickAdapter<SeckillGoodsBean.ListBean, BaseViewHolder>(R.layout.item_seckill_goodslist) {
         @Override
         protected void convert(BaseViewHolder helper, SeckillGoodsBean.ListBean item) {
            // A missing or empty stock falls back to "0", so the label reads 仅剩0件 rather than
            // printing null.
            String stock = item.getStock();
            if (TextUtils.isEmpty(stock))
               stock = "0";
            // Only the first entry of the price list is shown; a null or empty list leaves price
            // at 0, which String.valueOf renders as "0.0".
            List<Float> prices = item.getPrice();
            float price = 0;
            if (prices != null && prices.size() > 0)
               price = prices.get(0);

            RoundedImageView img = helper.getView(R.id.iv_seckill_goods_item_image);
            ImageLoader.getInstance().load(item.getThumb()).context(helper.itemView.getContext()).into(img);
            helper.setText(R.id.tv_seckillgoods_item_title, item.getTitle())
               .setText(R.id.tv_seckill_goods_item_stock, String.format("仅剩%s件", stock));

            TextView tv_pre_sellingprice = helper.getView(R.id.tv_seckill_goods_item_singleprice);
            // Each setStrikethrough applies to the span just appended, so both the prefix and the
            // original price are struck through.
            tv_pre_sellingprice.setText(new SpanUtils()
               .append("原价:¥")
               .setStrikethrough()
               .append(item.getOriginal_price())
               .setStrikethrough()
               .create());


            TextView tv_sellingprice = helper.getView(R.id.tv_groupgoods_item_seckill_price);
            tv_sellingprice.setText(new SpanUtils()
               .append("¥ ")
               .setFontSize(12, true)
               .append(String.valueOf(price))
               .setFontSize(16, true)
               .create());
         }
      };
      // The clicked item is read back from the adapter data by position, so it matches what
      // onSetAdapter placed there.
      mAdapter.setOnItemClickListener((adapter, view, position) -> {
         SeckillGoodsBean.ListBean item = (SeckillGoodsBean.ListBean) adapter.getData().get(position);
         ItemDetailActivity.startActivityGoods(mContext, item.getId(), item.getActivity_id(), true);
      });
   }

   @Override
   public void onSetAdapter(List<?> result, boolean clear) {
      // With clear true, as on the first load, old rows are dropped first; otherwise the new page
      // is appended after them.
      if (clear)
         mAdapter.getData().clear();
      mAdapter.getData().addAll(result);
      super.onSetAdapter(result, clear);
   }

   @Override
   protected void initData() throws NullPointerException {
      super.initData();
      onLoadData();
   }

   @Override
   protected void onLoadMoreData(String page) {
      presenter.doLoadMoreData(page);
   }

   @Override
   protected void lazyInitDatas() {
   }

   @Override
   public void onLoadData() {
      onShowLoading();
      // The page field comes from the base list fragment; true makes the result replace any rows
      // already shown.
      presenter.doLoadData(String.valueOf(page), true);
   }

   @Override
   public void setPresenter(ISeckillGoodsListContract.Presenter presenter) {
      // Only a null argument makes this fragment build its own presenter bound to itself; a
      // non-null argument is not stored.
      if (presenter == null)
         this.presenter = new SeckillGoodsListPresenter(this);
   }
}
