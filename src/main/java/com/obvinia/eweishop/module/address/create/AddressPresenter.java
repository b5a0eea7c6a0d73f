/*
 * Each presenter action makes one AccountServiceApi request and reports back to the
 * IAddressContract.View it was built with. Save and delete report success through doShowSuccess,
 * and the detail request passes the stored address to doShowOldData. The load, refresh and
 * network-error hooks do nothing.
 */
package com.obvinia.eweishop.module.address.create;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.me.AddressDetailBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;

import java.util.Map;

public class AddressPresenter implements IAddressContract.Presenter {
    private IAddressContract.View view;

    public AddressPresenter(IAddressContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData() {

    }

    @Override
    public void doRefresh() {

    }


    @Override
    public void doShowNetError() {

    }

    @Override
    public void inserOrUpdateAddress(Map<String, String> params) {
        AccountServiceApi.doAddressSaveOrModify(params).
                subscribe(orderPayBaseBean -> {
                    // error 0 means success, and the returned id goes to the view. Any other code
                    // shows the server message and closes the loading dialog the fragment opened.
                    if (orderPayBaseBean.error == 0) {
                        view.doShowSuccess(orderPayBaseBean.id, false);
                    } else {
                        PromptManager.toastError(orderPayBaseBean.message);
                        PromptManager.closeLoadingDialog();
                    }
                });
    }

    @Override
    public void doDeleteAddress(String id) {
        AccountServiceApi.doAddressDeleteById(id)
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // Only a non-null response with error 0 counts as a finished deletion.
                        if(data != null && data.error == 0) {
                            view.doShowSuccess(null, true);
                        }
                    }
                });
    }

    @Override
    public void doGetAddressDetailById(String id) {
        AccountServiceApi.doGetAddressDetailById(id)
                .subscribe(new SimpleNetObserver<AddressDetailBean>() {
                    @Override
                    public void onSuccess(AddressDetailBean data) {
                        // The form is filled from the address object unwrapped from the response.
                        view.doShowOldData(data.getData());
                    }
                });
    }
}
