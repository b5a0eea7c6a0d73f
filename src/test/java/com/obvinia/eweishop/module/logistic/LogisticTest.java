/*
 * Walks a shipped order through the buyer's screens. The server is seeded with an address and an
 * order that is paid, shipped as one package and given one tracking step, all before
 * OrderDetailActivity.start, so the screens load that data. The test then opens the order detail,
 * the package list and one package's timeline, backs out to the order and confirms receipt.
 */
package com.obvinia.eweishop.module.logistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.logistic.detail.LogisticDetailActivity;
import com.obvinia.eweishop.module.orders.Buyer;
import com.obvinia.eweishop.module.orders.detail.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import shopserver.ShopServer;

/** Tracking a shipment: the packages of a sent order, one package's steps, then the goods received. */
@RunWith(HostRunner.class)
public class LogisticTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    @Test
    public void aSentOrder_itsPackageAndTimeline_thenReceiptConfirmed() {
        Buyer.address(server);
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        int id = Buyer.expressOrder("3", 1);
        Buyer.paid(id);
        // ship returns the package record; its id keys the tracking step added next, and its state
        // is checked at the end.
        JsonObject pack = server.shop.orders.ship(id, "zhongtong", "ZT7001");
        server.shop.orders.expressStep(pack.get("id").getAsString(), "【杭州市】快件已到达杭州转运中心");

        OrderDetailActivity.start(nav, String.valueOf(id), true);
        // The order screen is ready once it shows the awaiting-receipt status that a shipped order
        // has.
        Host.until(() -> Host.current() instanceof OrderDetailActivity && Host.screen().contains("待收货"), 10000);
        Activity detail = Host.current();
        assertEquals("【杭州市】快件已到达杭州转运中心", Buyer.text(detail, R.id.tv_express_last_status));
        detail.findViewById(R.id.tv_order_logistics).performClick();
        Host.until(() -> Host.current() instanceof LogisticListActivity && Host.screen().contains("ZT7001"), 10000);
        assertTrue(Host.screen(), Host.screen().contains("中通快递") && Host.screen().contains("运输中"));
        Buyer.row(Host.current(), R.id.recycler_list, 0).performClick();
        Host.until(() -> Host.current() instanceof LogisticDetailActivity && Host.screen().contains("商家已发货，中通快递 运单号 ZT7001"), 10000);
        assertTrue(Host.screen(), Host.screen().contains("浙江省杭州市西湖区文三路1号") && Host.screen().contains("【杭州市】快件已到达杭州转运中心"));

        // Two finishes close the package timeline and the package list, leaving the order detail
        // in front.
        Host.current().finish();
        Host.current().finish();
        Host.settle();
        detail.findViewById(R.id.tv_confirm_collect).performClick();
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        // Confirming in the dialog moves the first server order to status 3; pack is read again
        // without a new lookup, so its state 3 must be written into this same object.
        Host.until(() -> "3".equals(server.shop.orders.orders.get(0).get("status").getAsString()), 10000);
        assertEquals(3, pack.get("state").getAsInt());
    }
}
