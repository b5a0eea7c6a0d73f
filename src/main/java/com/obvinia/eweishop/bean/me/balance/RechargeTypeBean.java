/*
 * Lists the payment methods offered for top-up. Each one has a machine type, a display label and
 * its payment id, all strings.
 */
package com.obvinia.eweishop.bean.me.balance;

import com.easy.module.net.BaseResponse;
import java.util.List;

/**
 * 充值支付方式
 * list : [{"type":"wechat","type_text":"微信支付","payment_id":"1"}]
 */
public class RechargeTypeBean extends BaseResponse {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Machine key such as "wechat", kept apart from type_text, which is the label shown to the
         * user.
         */
        private String type;
        private String type_text;
        private String payment_id;

        public String getType() {
            return type;
        }

        public String getType_text() {
            return type_text;
        }

        public String getPayment_id() {
            return payment_id;
        }
    }
}
