/*
 * Fetches one page of moment material through NavServiceApi and hands the result to the view, with
 * the subscription tied to the view's lifecycle by bindAutoDispose. Refresh, first load and
 * load-more all go through doLoadData and differ only in the isRefresh flag. On a refresh the
 * header bean reaches the view before the rows, so the shop fields are set when rows bind.
 */
package com.obvinia.eweishop.module.moments;

import com.obvinia.eweishop.api.nav.NavServiceApi;
import com.obvinia.eweishop.bean.WXMomentBean;
import com.obvinia.eweishop.bean.item.WxCircleAssets;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentListPresenter  implements IMomentListContract.Presenter{

    private IMomentListContract.View view;


    public MomentListPresenter(IMomentListContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String page, boolean isRefresh) {
        Map<String,String> map = new HashMap<>();
        // The page string is sent as is; a null page becomes the text "null".
        map.put("page",String.valueOf(page));
        NavServiceApi.getWxMomentList(map)
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<WXMomentBean>() {
                    @Override
                    public void onSuccess(WXMomentBean bean) {
                        // A null list ends loading with onShowNoMore; an empty list still goes to
                        // the adapter.
                        List<WxCircleAssets.DataBean> data = bean.getList();
                        if (isRefresh) {
                            view.doneLoadData(bean);
                        }
                        if (data != null) {
                            doSetAdapter(data,isRefresh);
                        }else {
                            view.onShowNoMore();
                        }
                    }
                });
    }



    @Override
    public void doLoadMoreData(String page) {
        // Load-more is a non-refresh load: rows are appended and the header bean is not passed on.
        doLoadData(page,false);
    }


    @Override
    public void doSetAdapter(List o,boolean isRefresh) {
        // Hides the loading indicator before the rows are handed to the view.
        view.onHideLoading();
        view.onSetAdapter(o, isRefresh);
    }

    @Override
    public void doRefresh() {
        // A refresh always restarts at page "1" and replaces the current rows.
        doLoadData("1",true);
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void doShowNoMore() {

    }


}
