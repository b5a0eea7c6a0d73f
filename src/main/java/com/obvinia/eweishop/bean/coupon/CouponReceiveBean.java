/*
 * Models the result of receiving a coupon: whether it can be taken, the reason text, and the
 * coupon details in a Serializable DataBean whose public fields Gson fills by key.
 */
package com.obvinia.eweishop.bean.coupon;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponReceiveBean extends BaseResponse {

    public boolean available;
    public String cause;
    public DataBean data;

    public static class DataBean  implements Serializable {
        public String title;
        public String amount;
        public String enough;
        public String type;
        public String max_cut;
        /**
         * The Java name ends in X, but Gson maps it to and from the JSON key start_time; end_timeX
         * works the same way with end_time.
         */
        @SerializedName("start_time")
        public String start_timeX;
        @SerializedName("end_time")
        public String end_timeX;
        public String expiry_begin_time;
        public String expiry_end_time;
        public String expiry_fixed_time;
        public String description;
    }
}
