/*
 * Declares the view and presenter pair for the flash-sale goods list: the view triggers loading,
 * and the presenter fetches pages, fills the adapter and reports when nothing remains.
 */
package com.obvinia.eweishop.module.seckill;

import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface ISeckillGoodsListContract {

   interface View extends IBaseListView<Presenter> {

      void onLoadData();
   }

   interface Presenter extends IBasePresenter {

      void doLoadData(String page, boolean isRefresh);

      void doLoadMoreData(String page);

      void doSetAdapter(List result, boolean isRefresh);

      void doShowNoMore();
   }
}
