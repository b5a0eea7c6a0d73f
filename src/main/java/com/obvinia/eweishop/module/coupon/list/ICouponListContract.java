/*
 * Pairs the coupon list view and presenter. The view adds loadEnd, which receives each whole
 * response, and onLoadData for a first-page load, while the presenter adds paged loading, list
 * delivery and a no-more hook.
 */
package com.obvinia.eweishop.module.coupon.list;

import com.obvinia.eweishop.bean.coupon.CouponListBean;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface ICouponListContract {

  interface View extends IBaseListView<Presenter> {
    void loadEnd(CouponListBean response);
    void onLoadData();
  }

  interface Presenter extends IBasePresenter {
    void doLoadData(String type, String page, String pagesize, boolean isRefresh);
    void doLoadMoreData(String page);
    void doSetAdapter(List<CouponListBean.ListBean> list, boolean isRefresh);
    void doShowNoMore();
  }
}
