/*
 * Declares the view and presenter pair for the paged moment-material list. The view receives the
 * shop header bean on a refresh, and the presenter loads pages, replaces or appends adapter rows
 * and signals that no more rows exist.
 */
package com.obvinia.eweishop.module.moments;

import com.obvinia.eweishop.bean.WXMomentBean;
import com.obvinia.eweishop.module.base.IBaseListView;
import com.obvinia.eweishop.module.base.IBasePresenter;

import java.util.List;

public interface IMomentListContract {
    interface View extends IBaseListView<Presenter>{

        void doneLoadData(WXMomentBean bean);
    }

    interface Presenter extends IBasePresenter {
        void doLoadData(String page,boolean isRefresh);
        void doLoadMoreData(String page);

        void doSetAdapter(List list, boolean isRefresh);

        void doShowNoMore();
    }

}
