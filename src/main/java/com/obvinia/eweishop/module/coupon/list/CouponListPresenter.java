/*
 * Requests one page of coupons of a given type from CouponServiceApi on the io scheduler and
 * delivers the result to the view on the main thread, tied to the view's lifecycle through
 * bindAutoDispose. doLoadData stores the type and page size, so doRefresh and doLoadMoreData can
 * repeat the request with only a page number. Both therefore depend on doLoadData having run
 * first. Each success first hands the whole response to view.loadEnd, then passes the list on.
 */
package com.obvinia.eweishop.module.coupon.list;

import com.obvinia.eweishop.api.nav.member.CouponServiceApi;
import com.obvinia.eweishop.bean.coupon.CouponListBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CouponListPresenter implements ICouponListContract.Presenter {

  private ICouponListContract.View view;
  private String type;
  private String pagesize;

  public CouponListPresenter(ICouponListContract.View view) {
    this.view = view;
  }

  @Override
  public void doLoadData(String type, String page, String pagesize, boolean isRefresh) {
    this.type = type;
    this.pagesize = pagesize;
    CouponServiceApi.getCouponList(type, page, pagesize).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindAutoDispose())
        .subscribe(new SimpleNetObserver<CouponListBean>() {
          @Override
          public void onSuccess(CouponListBean response) {
            view.loadEnd(response);
            List<CouponListBean.ListBean> couponList = response.getList();
            if (couponList != null) {
              doSetAdapter(couponList, isRefresh);
              view.onHideLoading();
              // An empty page during load-more means paging is exhausted. An empty first page is
              // left to the list view, while a null list always shows no more.
              if (couponList.size() == 0 && !isRefresh) view.onShowNoMore();
            } else {
              view.onShowNoMore();
            }
          }
        });
  }

  @Override
  public void doLoadMoreData(String page) {
    doLoadData(type, page, pagesize, false);
  }

  @Override
  public void doSetAdapter(List<CouponListBean.ListBean> coupons, boolean isRefresh) {
    view.onSetAdapter(coupons, isRefresh);
    view.onHideLoading();
  }

  @Override
  public void doRefresh() {
    doLoadData(type, "1", pagesize, true);
  }

  @Override
  public void doShowNoMore() { }

  @Override
  public void doShowNetError() {
    view.onShowNetError();
  }
}
