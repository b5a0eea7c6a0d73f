/*
 * Carries a balance, kept as a string, for listeners to read through getBalance.
 */
package com.obvinia.eweishop.event;

/**
 * 刷新余额的消息事件
 */

public class RefreshBalanceEvent {

    private String balance;

    public RefreshBalanceEvent(String balance) {
        this.balance = balance;
    }


    public String getBalance() {
        return balance;
    }
}
