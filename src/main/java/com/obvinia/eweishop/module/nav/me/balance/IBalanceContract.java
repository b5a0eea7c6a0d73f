/*
 * Empty contract for the balance screen, declaring no members.
 */
package com.obvinia.eweishop.module.nav.me.balance;

public interface IBalanceContract {
}
