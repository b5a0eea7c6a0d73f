/*
 * Response carrying the WeChat payment parameters under pay_wechat; PayWechatBean exposes each of
 * them as a string through getters only. The @SerializedName mapping lets the JSON key package
 * fill packageX.
 */
package com.obvinia.eweishop.bean.pay;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The order/pay answer for a WeChat payment: the fields of the SDK's PayReq.
 */
public class WxPayBean extends BaseResponse {

    private PayWechatBean pay_wechat;

    /**
     * Null when the response has no pay_wechat object, so check it before reading any field.
     */
    public PayWechatBean getPay_wechat() {
        return pay_wechat;
    }

    public static class PayWechatBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * "package" is a Java keyword.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * timestamp is typed String like the other fields, so no numeric conversion happens while
         * parsing.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
