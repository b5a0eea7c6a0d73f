/*
 * Response model holding up to three reward entries, coupon, credit and balance. Each is wrapped
 * in the generic RewardDataBean so the value type can differ: a list of coupon data for coupons
 * and a string for credit and balance.
 */
package com.obvinia.eweishop.bean;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.bean.coupon.CouponReceiveBean;

import java.io.Serializable;
import java.util.List;

public class Rewards extends BaseResponse {

    private RewardDataBean<List<CouponReceiveBean.DataBean>> coupon;
    private RewardDataBean<String> credit;
    private RewardDataBean<String> balance;

    public RewardDataBean<List<CouponReceiveBean.DataBean>> getCoupon() {
        return coupon;
    }

    public RewardDataBean<String> getCredit() {
        return credit;
    }

    public RewardDataBean<String> getBalance() {
        return balance;
    }

    /**
     * T is the type of reward_value; id and reward_type are strings for every reward kind.
     */
    public static class RewardDataBean<T> implements Serializable {

        private String id;
        private String reward_type;
        private T reward_value;

        public String getId() {
            return id;
        }

        public String getReward_type() {
            return reward_type;
        }

        public T getReward_value() {
            return reward_value;
        }
    }
}
