/*
 * Pairs the search screen's presenter, which loads the search records, with its view, which
 * displays the hot and history entries.
 */
package com.obvinia.eweishop.module.search;

import com.obvinia.eweishop.bean.search.SearchRecordEntity;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

public interface ISearchContract {

    interface Presenter extends IBasePresenter {
        void doLoadData();
    }

    interface View extends IBaseView<Presenter> {
        void doShowIndexData(SearchRecordEntity searchRecordEntity);
    }
}
