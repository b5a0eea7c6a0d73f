/*
 * Response listing recharge promotion tiers. The JSON key activity_rules maps to list, and each
 * DataBean pairs a single_rechage amount with a Rule that gives the bonus balance, credit and
 * coupons.
 */
package com.obvinia.eweishop.bean.me.balance;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.bean.coupon.CouponReceiveBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeActivityRules extends BaseResponse {


    /**
     * activity_rules : []
     */

    @SerializedName("activity_rules")
    private List<DataBean> list;

    /**
     * Returns null rather than an empty list if activity_rules was absent.
     */
    public List<DataBean> getList() {
        return list;
    }

    public static class DataBean {
        /**
         * single_rechage : 0.1
         * rules : {"balance":"0","credit":"0","coupon":[]}
         */

        private double single_rechage;
        private Rule rules;

        public double getSingle_rechage() {
            return single_rechage;
        }

        public Rule getRules() {
            return rules;
        }

        /**
         * Static nested, so Gson can create it without an enclosing DataBean.
         */
        public static class Rule{
            /**
             * The sample sends balance and credit as quoted strings such as "0", and Gson parses
             * these numeric strings into the double fields.
             */
            private double balance;
            private List<CouponReceiveBean.DataBean> coupon;
            private double credit;

            public List<CouponReceiveBean.DataBean> getCoupon() {
                return coupon;
            }

            public double getBalance() {
                return balance;
            }

            public double getCredit() {
                return credit;
            }
        }
    }
}
