/*
 * Loads pages of the goods list for the view. doLoadData saves the filter arguments, requests the
 * list on the io scheduler and delivers the result on the main thread, disposed with the view's
 * lifecycle. doRefresh and doLoadMoreData replay the saved filters, so doLoadData must run once
 * before them or they send null filters. On a refresh, the response's categories go to the drawer
 * and the item list goes to the adapter.
 */
package com.obvinia.eweishop.module.goods;

import com.obvinia.eweishop.api.goods.GoodsServiceApi;
import com.obvinia.eweishop.bean.item.GoodsListEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GoodsListPresenter implements IGoodsListContract.Presenter {

    private IGoodsListContract.View view;
    // 最近一次加载数据的参数备份
    private String category_ids;
    private String title;
    private String group_ids;
    private String coupon_id;
    private String pagesize;
    private String sort;
    private String by;
    private String activityId;

    public GoodsListPresenter(IGoodsListContract.View view) {
        this.view = view;
    }

    @Override
    public void doRefresh() {
        // Refresh always asks for page "1" with isRefresh true, which makes the adapter replace
        // its data and lets the drawer update.
        doLoadData(this.title, category_ids, group_ids, coupon_id, "1", pagesize, sort, by, true, activityId);
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    /**
     * @param isRefresh     是否是刷新
     */
    @Override
    public void doLoadData(String title, String category_ids, String group_ids, String coupon_id, String page, String pagesize, String sort, String by, boolean isRefresh, String activityId) {

        // The arguments are saved before the request is made, so later refresh and load-more calls
        // reuse these filters even if this request fails.
        this.title = title;
        this.category_ids = category_ids;
        this.group_ids = group_ids;
        this.activityId = activityId;

        this.coupon_id = coupon_id;
        this.pagesize = pagesize;
        this.sort = sort;
        this.by = by;

        // Work is done on the io thread and the callbacks run on the main thread. AutoDispose
        // drops the callbacks once the view's lifecycle scope ends.
        GoodsServiceApi.getGoodsList(title, category_ids, group_ids, coupon_id, page, pagesize, sort, by, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<GoodsListEntity>() {
                    @Override
                    public void onSuccess(GoodsListEntity goodsListEntity) {
                        // The drawer is updated only on a refresh whose category list is
                        // non-empty, so load-more pages never change it.
                        if (isRefresh && goodsListEntity.getCategory() != null && goodsListEntity.getCategory().size() > 0) {
                            List<GoodsListEntity.CategoryBean> categories = goodsListEntity.getCategory();

                            // 模板类型为 1 时，把所有分类合并为一个“全部分类”的子项
                            if ("1".equals(goodsListEntity.getTemplate_type())) {
                                // With template type "1", each top-level category is flattened
                                // into a child of one synthetic "全部分类" group. For example,
                                // categories A, B and C become one group whose children are A, B
                                // and C. Only id, parent_id and title are copied, so their own
                                // children are dropped.
                                categories = new ArrayList<GoodsListEntity.CategoryBean>();

                                List<GoodsListEntity.CategoryBean.ChildrenBean> childrenBeans = new ArrayList<>();
                                GoodsListEntity.CategoryBean bean = new GoodsListEntity.CategoryBean();

                                for (GoodsListEntity.CategoryBean categoryBean : goodsListEntity.getCategory()) {
                                    GoodsListEntity.CategoryBean.ChildrenBean childrenBean = new GoodsListEntity.CategoryBean.ChildrenBean();
                                    childrenBean.setId(categoryBean.getId());
                                    childrenBean.setParent_id(categoryBean.getParent_id());
                                    childrenBean.setTitle(categoryBean.getTitle());

                                    childrenBeans.add(childrenBean);
                                }

                                bean.setTitle("全部分类");
                                bean.setChildren(childrenBeans);
                                categories.add(bean);
                            }

                            view.onSetDrawerData(categories, isRefresh, goodsListEntity.getTemplate_type());
                        }

                        // If the list is null, only the no-more state is shown. An empty list
                        // still goes to the adapter, and it shows no-more only when loading more:
                        // an empty refresh just clears the list.
                        List<GoodsListEntity.ListBean> list = goodsListEntity.getList();
                        if (list != null) {
                            doSetAdapter(list, isRefresh);
                            view.onHideLoading();

                            if (list.size() == 0 && !isRefresh) {
                                view.onShowNoMore();
                            }
                        } else {
                            view.onShowNoMore();
                        }
                    }
                });
    }

    @Override
    public void doLoadMoreData(String page) {
        // Load-more reuses the saved filters with the caller's page and passes isRefresh false, so
        // the adapter appends.
        doLoadData(this.title, category_ids, group_ids, coupon_id, page, pagesize, sort, by, false, activityId);
    }


    @Override
    public void doSetAdapter(List<GoodsListEntity.ListBean> list, boolean isRefresh) {
        // The list and the refresh flag go to the view unchanged, and loading is hidden.
        view.onSetAdapter(list, isRefresh);
        view.onHideLoading();
    }

    /**
     * Does nothing. onSuccess calls view.onShowNoMore directly instead.
     */
    @Override
    public void doShowNoMore() {

    }

}
