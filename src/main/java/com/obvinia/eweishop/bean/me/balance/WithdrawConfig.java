/*
 * Withdrawal settings response that extends CommissionWithdrawInfoBean with a bank list, a reward
 * balance and the current balance. bank_list and reward_balance are mapped to camelCase fields
 * through @SerializedName, while balance relies on its field name matching the key.
 */
package com.obvinia.eweishop.bean.me.balance;

import com.obvinia.eweishop.bean.distribution.CommissionWithdrawInfoBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithdrawConfig extends CommissionWithdrawInfoBean {

    /**
     * bank_list : ["中信银行"]
     * reward_balance : 0
     * balance : 2.3
     */

    @SerializedName("bank_list")
    private List<String> bankList;
    @SerializedName("reward_balance")
    private double rewardBalance;
    private double balance;

    public List<String> getBankList() {
        return bankList;
    }

    public double getBalance() {
        return balance;
    }

    public double getRewardBalance() {
        return rewardBalance;
    }
}
