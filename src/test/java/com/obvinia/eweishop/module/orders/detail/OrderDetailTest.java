/*
 * Checks the order detail of an unpaid pickup order placed directly on the session. The detail
 * shows the order number, 待付款 and 44.91, and paying with WeChat from it changes nothing. Only the
 * server's paidByWallet moves the order to status 1. After that, a newly opened detail shows 待提货,
 * the pickup QR code and the store.
 */
package com.obvinia.eweishop.module.orders.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.orders.Buyer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import shopserver.ShopServer;

/** The order detail: its parts by state, and paying from it with a wallet, which stays unpaid here. */
@RunWith(HostRunner.class)
public class OrderDetailTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    @Test
    public void payingWithWeChatLeavesTheOrderUnpaid_untilTheWalletSaysPaid_thenThePickupCodeShows() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        int id = Buyer.pickupOrder("3", "0", 1);
        JsonObject order = server.shop.orders.orders.get(0);
        OrderDetailActivity.start(nav, String.valueOf(id), true);
        // Waits until the detail has loaded this order's number.
        Host.until(() -> Host.current() instanceof OrderDetailActivity
                && Buyer.text(Host.current(), R.id.tv_order_code).equals(order.get("order_no").getAsString()), 10000);
        Activity detail = Host.current();
        assertEquals("待付款", Buyer.text(detail, R.id.tv_status_text));
        assertEquals("44.91", Buyer.text(detail, R.id.tv_real_price));

        detail.findViewById(R.id.tv_go_pay).performClick();
        // WeChat pay leaves the order at status 0, with the same detail screen still on top.
        Buyer.pay(detail, R.id.rb_paymethod_wechat);
        assertEquals("0", order.get("status").getAsString());
        assertTrue(Host.current() == detail);

        server.shop.orders.paidByWallet(id);
        assertEquals("1", order.get("status").getAsString());
        // A new detail is started, and the wait requires an instance other than the one already
        // open, so the status shown is read anew.
        OrderDetailActivity.start(detail, String.valueOf(id), true);
        Host.until(() -> Host.current() != detail && Host.current() instanceof OrderDetailActivity
                && Buyer.text(Host.current(), R.id.tv_status_text).equals("待提货"), 10000);
        assertEquals(View.VISIBLE, Host.current().findViewById(R.id.rl_qr_code).getVisibility());
        assertEquals("人民路自提点", Buyer.text(Host.current(), R.id.tv_store_name));
    }
}
