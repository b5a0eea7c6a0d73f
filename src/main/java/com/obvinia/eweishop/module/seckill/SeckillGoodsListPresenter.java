/*
 * Fetches one page of flash-sale goods from the item service, sending the page number as the only
 * request parameter, and hands the list back to the view. Refresh loads page "1" and replaces
 * rows, while load-more appends. A response without a list tells the view there is no more. Each
 * request is tied to the view's lifecycle through auto-dispose.
 */
package com.obvinia.eweishop.module.seckill;

import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.bean.seckill.SeckillGoodsBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeckillGoodsListPresenter implements ISeckillGoodsListContract.Presenter {

   private ISeckillGoodsListContract.View view;

   public SeckillGoodsListPresenter(ISeckillGoodsListContract.View view) {
      this.view = view;
   }

   @Override
   public void doLoadData(final String page, final boolean clear) {
      Map<String, String> params = new HashMap<>();
      params.put("page", String.valueOf(page));
      ItemServiceApi.getSeckillGoodsList(params).as(view.bindAutoDispose())
         .subscribe(new SimpleNetObserver<SeckillGoodsBean>() {
            @Override
            public void onSuccess(SeckillGoodsBean data) {
               List<SeckillGoodsBean.ListBean> beans = data.getList();
               // A null list is what ends paging; an empty list still goes to the adapter.
               if (beans != null)
                  doSetAdapter(beans, clear);
               else
                  view.onShowNoMore();
            }
         });
   }

   @Override
   public void doLoadMoreData(String page) {
      doLoadData(page, false);
   }

   @Override
   public void doSetAdapter(List result, boolean clear) {
      view.onHideLoading();
      view.onSetAdapter(result, clear);
   }

   @Override
   public void doShowNoMore() {

   }

   @Override
   public void doRefresh() {
      doLoadData("1", true);
   }

   @Override
   public void doShowNetError() {
      view.onShowNetError();
   }
}
