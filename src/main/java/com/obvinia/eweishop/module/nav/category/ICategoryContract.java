/*
 * Pairs the category screen's presenter, which loads the data, with its view, which receives the
 * loaded category bean.
 */
package com.obvinia.eweishop.module.nav.category;

import com.obvinia.eweishop.bean.category.CategroyBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

public interface ICategoryContract {

    interface Presenter extends IBasePresenter {
        void doLoadData();
    }

    interface View extends IBaseView<Presenter> {
        void doShowCategory(CategroyBean data);
    }
}
