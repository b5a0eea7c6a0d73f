/*
 * Fetches the category index through NavServiceApi and passes a successful result to the view's
 * doShowCategory. The network-error call forwards straight to the view, and refresh does nothing.
 */
package com.obvinia.eweishop.module.nav.category;

import com.obvinia.eweishop.api.nav.NavServiceApi;
import com.obvinia.eweishop.bean.category.CategroyBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

public class CategoryPresenter implements ICategoryContract.Presenter {

    private ICategoryContract.View view;

    public CategoryPresenter(ICategoryContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData() {
        // Only onSuccess is overridden here, so every other outcome of the request is left to
        // SimpleNetObserver.
        NavServiceApi.categoryIndex().as(view.bindAutoDispose()).subscribe(new SimpleNetObserver<CategroyBean>() {
            @Override
            public void onSuccess(CategroyBean categroyBean) {
                view.doShowCategory(categroyBean);
            }
        });
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void doRefresh() {

    }
}
