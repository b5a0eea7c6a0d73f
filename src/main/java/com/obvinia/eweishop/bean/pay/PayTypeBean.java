/*
 * Response listing the payment methods offered for an order; each ListBean holds a payment_id, a
 * type key and its display text, and is filled only by deserialization because no setters exist.
 */
package com.obvinia.eweishop.bean.pay;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Payment methods offered for an order (shop/client/order/pay/list).
 */
public class PayTypeBean extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String payment_id;
        /**
         * wechat, alipay or balance.
         */
        private String type;
        private String type_text;

        public String getPayment_id() {
            return payment_id;
        }

        public String getType() {
            return type;
        }

        public String getType_text() {
            return type_text;
        }
    }
}
