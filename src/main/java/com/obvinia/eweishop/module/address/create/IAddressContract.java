/*
 * Pairs the presenter actions for saving, deleting and loading one address with the view callbacks
 * that report success and prefill the form.
 */
package com.obvinia.eweishop.module.address.create;

import com.obvinia.eweishop.bean.me.AddressBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

import java.util.Map;

public interface IAddressContract {
    interface Presenter extends IBasePresenter {

        void doLoadData();

        void inserOrUpdateAddress(Map<String, String> params);

        void doDeleteAddress(String id);

        void doGetAddressDetailById(String addressId);
    }

    interface View extends IBaseView<Presenter> {
        /**
         * deleteFlag tells a deletion apart from a save; id is null after a delete.
         */
        void doShowSuccess(String id, boolean deleteFlag);

        void doShowOldData(AddressBean.AddressDataBean data);
    }
}
