/*
 * Loads pages of group-buy goods from GroupServiceApi and hands each page to the view. doLoadData
 * is the single request path: doLoadMoreData calls it with isRefresh false, and doRefresh calls it
 * with page 1 and true. The subscription is tied to the view's lifecycle through bindAutoDispose.
 */
package com.obvinia.eweishop.module.group.list;

import com.obvinia.eweishop.api.item.GroupServiceApi;
import com.obvinia.eweishop.bean.group.GroupGoodsListBean;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupGoodsListPresenter implements IGroupGoodsListContract.Presenter {

    private IGroupGoodsListContract.View view;

    public GroupGoodsListPresenter(IGroupGoodsListContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String page, boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        // page is already a String, so String.valueOf returns it unchanged, except that null
        // becomes the text "null".
        params.put("page", String.valueOf(page));
        GroupServiceApi.getGroupItemList(params)
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<GroupGoodsListBean>() {
                    @Override
                    public void onSuccess(GroupGoodsListBean bean) {
                        List<ItemDetailBean.DataBean> pageDatas = bean.getList();
                        // A null list is taken as the end of the data and shown as no more; an
                        // empty list still goes through doSetAdapter.
                        if (pageDatas != null) {
                            doSetAdapter(pageDatas, isRefresh);
                        }else {
                            view.onShowNoMore();
                        }
                    }
                });
    }

    @Override
    public void doLoadMoreData(String page) {
        doLoadData(page, false);
    }

    @Override
    public void doSetAdapter(List<?> list, boolean isRefresh) {
        // Loading is hidden before the rows are set, on each successful page.
        view.onHideLoading();
        view.onSetAdapter(list, isRefresh);
    }

    @Override
    public void doRefresh() {
        doLoadData("1", true);
    }

    @Override
    public void doShowNoMore() {

    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }
}
