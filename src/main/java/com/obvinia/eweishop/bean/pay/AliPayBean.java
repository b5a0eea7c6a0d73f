/*
 * Response bean that adds a single pay_alipay string to the fields inherited from BaseResponse.
 */
package com.obvinia.eweishop.bean.pay;

import com.easy.module.net.BaseResponse;

public class AliPayBean extends BaseResponse {

    private String pay_alipay;

    public String getPay_alipay() {
        return pay_alipay;
    }

    public void setPay_alipay(String pay_alipay) {
        this.pay_alipay = pay_alipay;
    }
}
