/*
 * Response wrapping a single address record. It reuses AddressBean.AddressDataBean, so list and
 * detail calls share one model.
 */
package com.obvinia.eweishop.bean.me;

import com.easy.module.net.BaseResponse;

public class AddressDetailBean extends BaseResponse {

    /**
     * data : {}
     */

    private AddressBean.AddressDataBean data;

    public AddressBean.AddressDataBean getData() {
        return data;
    }

    public void setData(AddressBean.AddressDataBean data) {
        this.data = data;
    }
}
