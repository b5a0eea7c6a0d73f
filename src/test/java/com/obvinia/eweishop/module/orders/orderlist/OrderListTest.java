package com.obvinia.eweishop.module.orders.orderlist;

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

/** My orders: the state tabs, and acting on an order from its row. */
@RunWith(HostRunner.class)
public class OrderListTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    static View row(Activity list, int position) {
        return Buyer.shownList(list, R.id.recycler_list).getLayoutManager().findViewByPosition(position);
    }

    private JsonObject order(int id) {
        for (JsonObject order : server.shop.orders.orders) {
            if (order.get("id").getAsInt() == id) {
                return order;
            }
        }
        return null;
    }

    @Test
    public void allOrdersFromTheMeTab_cancelThenDeleteAnUnpaidOrder() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        int unpaid = Buyer.pickupOrder("3", "0", 1);
        int paid = Buyer.pickupOrder("4", "0", 1);
        Buyer.post("shop/client/order/pay", "order_id", String.valueOf(paid), "payment_id", "3");
        Host.click(nav, "我的");
        Host.until(() -> Host.screen().contains("查看全部订单"), 30000);
        Host.click(nav, "查看全部订单");
        Host.until(() -> Host.current() instanceof OrderListActivity && Host.screen().contains("不锈钢保温杯"), 10000);
        Activity list = Host.current();
        Host.click(row(list, 1), "取消订单");
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        Host.until(() -> "-1".equals(order(unpaid).get("status").getAsString()), 10000);
        assertEquals("the coupon it used is back", 0, server.shop.marketing.coupons(1).get(2).get("status").getAsInt());
        Host.until(() -> Host.texts(row(list, 1)).contains("删除订单"), 10000);

        Host.click(row(list, 1), "删除订单");
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        Host.until(() -> order(unpaid).has("deleted"), 10000);
        Host.until(() -> Buyer.shownList(list, R.id.recycler_list).getAdapter().getItemCount() == 1, 10000);
    }
}
