/*
 * Describes the data a withdrawal screen needs: the withdrawable amount, an int flag per payment
 * channel, and the withdraw settings. Gson fills the fields by key, and the settings object may
 * arrive under either of two keys. Its charge and time-window values can only be filled by
 * deserialization, because SettingsBean exposes getters alone for them.
 */
package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class CommissionWithdrawInfoBean extends BaseResponse {

    private float can_withdraw;
    private WithdrawTypeBean withdraw_type;
    /**
     * Gson reads this object from the key settings or, as a fallback, setting, and always writes
     * it back under settings.
     */
    @SerializedName(value = "settings", alternate = "setting")
    private SettingsBean settings;

    public float getCan_withdraw() {
        return can_withdraw;
    }

    public void setCan_withdraw(float can_withdraw) {
        this.can_withdraw = can_withdraw;
    }

    public WithdrawTypeBean getWithdraw_type() {
        return withdraw_type;
    }

    public void setWithdraw_type(WithdrawTypeBean withdraw_type) {
        this.withdraw_type = withdraw_type;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    public void setSettings(SettingsBean settings) {
        this.settings = settings;
    }

    public static class WithdrawTypeBean {
        /**
         * Each channel is an int rather than a boolean, so the calling code decides which values
         * count as enabled.
         */
        private int balance;
        private int wechat;
        private int alipay;
        private int bank;

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getWechat() {
            return wechat;
        }

        public void setWechat(int wechat) {
            this.wechat = wechat;
        }

        public int getAlipay() {
            return alipay;
        }

        public void setAlipay(int alipay) {
            this.alipay = alipay;
        }

        public int getBank() {
            return bank;
        }

        public void setBank(int bank) {
            this.bank = bank;
        }
    }

    public static class SettingsBean {
        /**
         * withdraw_limit is a string while the charge and the time window are doubles; having no
         * setters, those three stay 0.0 unless the JSON supplies them.
         */
        private String withdraw_limit;
        private double withdraw_charge;
        private double withdraw_begin;
        private double withdraw_end;

        public String getWithdraw_limit() {
            return withdraw_limit;
        }

        public void setWithdraw_limit(String withdraw_limit) {
            this.withdraw_limit = withdraw_limit;
        }

        public double getWithdraw_charge() {
            return withdraw_charge;
        }

        public double getWithdraw_begin() {
            return withdraw_begin;
        }

        public double getWithdraw_end() {
            return withdraw_end;
        }
    }
}
