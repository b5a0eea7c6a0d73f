/*
 * Loads a group order's detail by order id and hands its data section to the view. The request is
 * subscribed without a scheduler or lifecycle binding.
 */
package com.obvinia.eweishop.module.group.detail;

import com.obvinia.eweishop.api.item.GroupServiceApi;
import com.obvinia.eweishop.bean.group.GroupOrderBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

public class GroupDetailPresenter implements IGroupDetailContract.Presenter {

    private IGroupDetailContract.View view;

    public GroupDetailPresenter(IGroupDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String orderId) {

        // The callbacks run on whatever thread the returned observable emits on. A null data
        // section is passed on as is.
        GroupServiceApi.getGroupOrderDetail(orderId).subscribe(
                new SimpleNetObserver<GroupOrderBean>() {
                    @Override
                    public void onSuccess(GroupOrderBean groupOrderBean) {
                        GroupOrderBean.DataBean data = groupOrderBean.getData();
                        view.doShowData(data);
                    }
                });
    }

    /**
     * Refresh and net-error handling are no-ops here.
     */
    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }
}
