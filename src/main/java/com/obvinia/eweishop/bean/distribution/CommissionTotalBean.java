/*
 * Holds a commission summary: a data object with money amounts as floats, counts as ints, and a
 * nested settings object that carries the withdraw limit as a string. Every field is private with
 * a plain getter and setter, so nothing is computed here. When no data object was set, getData
 * returns null, and callers reach withdraw_limit through getData().getSettings(), which can also
 * be null.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;

public class CommissionTotalBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * These amounts are floats, so a value such as 0.1 is stored inexactly, and display code
         * should round rather than print the raw value.
         */
        private float apply;
        private float wait_remit;
        /**
         * invalid, success and wait_receive are whole-number counts rather than amounts, and each
         * stays 0 unless it is set.
         */
        private int invalid;
        private int success;
        private int wait_receive;
        private float no_settlement;
        private float can_withdraw;
        private float commission_total;
        private SettingsBean settings;

        public float getApply() {
            return apply;
        }

        public void setApply(float apply) {
            this.apply = apply;
        }

        public float getWait_remit() {
            return wait_remit;
        }

        public void setWait_remit(float wait_remit) {
            this.wait_remit = wait_remit;
        }

        public int getInvalid() {
            return invalid;
        }

        public void setInvalid(int invalid) {
            this.invalid = invalid;
        }

        public int getSuccess() {
            return success;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public int getWait_receive() {
            return wait_receive;
        }

        public void setWait_receive(int wait_receive) {
            this.wait_receive = wait_receive;
        }

        public float getNo_settlement() {
            return no_settlement;
        }

        public void setNo_settlement(float no_settlement) {
            this.no_settlement = no_settlement;
        }

        public float getCan_withdraw() {
            return can_withdraw;
        }

        public void setCan_withdraw(float can_withdraw) {
            this.can_withdraw = can_withdraw;
        }

        public float getCommission_total() {
            return commission_total;
        }

        public void setCommission_total(float commission_total) {
            this.commission_total = commission_total;
        }

        public SettingsBean getSettings() {
            return settings;
        }

        public void setSettings(SettingsBean settings) {
            this.settings = settings;
        }

        public static class SettingsBean {
            /**
             * Kept as a string, unlike the numeric amounts in DataBean, so it must be parsed
             * before it is compared with can_withdraw.
             */
            private String withdraw_limit;

            public String getWithdraw_limit() {
                return withdraw_limit;
            }

            public void setWithdraw_limit(String withdraw_limit) {
                this.withdraw_limit = withdraw_limit;
            }
        }
    }
}
