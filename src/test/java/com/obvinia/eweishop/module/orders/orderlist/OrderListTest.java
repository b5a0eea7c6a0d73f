/*
 * Tests the order list against the shop server. Orders are placed and moved through paid, shipped
 * and picked-up states with Buyer's direct session calls and the server's own helpers. The list
 * screen is then opened, and its rows are read and clicked. Rows come newest first, so the order
 * placed last sits at position 0. The last test skips the screen and checks the server's refusal
 * message for each action that an order's state forbids.
 */
package com.obvinia.eweishop.module.orders.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.orders.Buyer;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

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
        // Looks the row up in the list page being shown, since a pager can hold one list per tab
        // with the same id. It returns null when that position is not laid out.
        return Buyer.shownList(list, R.id.recycler_list).getLayoutManager().findViewByPosition(position);
    }

    /** The texts of a row, scrolled to as a finger would. */
    private static List<String> shown(Activity list, int position) {
        // A RecyclerView lays out only rows near the visible area, so the row is scrolled to and
        // waited for before its texts are read.
        Buyer.shownList(list, R.id.recycler_list).scrollToPosition(position);
        Host.until(() -> row(list, position) != null, 10000);
        return Host.texts(row(list, position));
    }

    /**
     * Linear search of the server's orders by id, returning null when none matches.
     */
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
        // Only the second order is paid, which leaves the first as the row offering 取消订单.
        Buyer.paid(paid);
        Host.click(nav, "我的");
        Host.until(() -> Host.screen().contains("查看全部订单"), 30000);
        Host.click(nav, "查看全部订单");
        Host.until(() -> Host.current() instanceof OrderListActivity && Host.screen().contains("不锈钢保温杯"), 10000);
        Activity list = Host.current();
        // Row 1 is the unpaid order, placed first. Confirming cancels it to status -1, and its row
        // then offers 删除订单.
        Host.click(row(list, 1), "取消订单");
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        Host.until(() -> "-1".equals(order(unpaid).get("status").getAsString()), 10000);
        assertEquals("the coupon it used is back", 0, server.shop.marketing.coupons(1).get(2).get("status").getAsInt());
        Host.until(() -> Host.texts(row(list, 1)).contains("删除订单"), 10000);

        Host.click(row(list, 1), "删除订单");
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        // Delete leaves the order on the server with a deleted field. The list still drops it, so
        // only the paid order remains.
        Host.until(() -> order(unpaid).has("deleted"), 10000);
        Host.until(() -> Buyer.shownList(list, R.id.recycler_list).getAdapter().getItemCount() == 1, 10000);
    }

    @Test
    public void eachStateShowsItsButtons_receiptConfirmedFromItsRow() {
        Buyer.address(server);
        // 200 more on the balance pays for the three orders paid below.
        server.shop.center.changeBalance(server.shop.members.get(0), 200, "充值");
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        // Four orders in four states: one left unpaid, one paid for pickup, one paid and shipped
        // by express, and one paid and picked up with its finish code.
        Buyer.pickupOrder("3", "0", 1);
        Buyer.paid(Buyer.pickupOrder("3", "0", 1));
        int sent = Buyer.expressOrder("4", 1);
        Buyer.paid(sent);
        server.shop.orders.ship(sent, "yunda", "YD42");
        int done = Buyer.pickupOrder("3", "0", 1);
        Buyer.paid(done);
        server.shop.orders.pickedUp(done, order(done).get("finish_code").getAsString());
        OrderListActivity.start(nav, 0, -1);
        Host.until(() -> Host.current() instanceof OrderListActivity && Host.screen().contains("已完成"), 10000);
        Activity list = Host.current();
        // Newest first, so position 3 is the first, unpaid order and position 0 the picked-up one.
        // Each row's buttons must match its state.
        assertTrue(shown(list, 3).containsAll(Arrays.asList("待付款", "取消订单", "去付款")));
        assertTrue(shown(list, 2).containsAll(Arrays.asList("待提货", "提醒发货")));
        assertTrue(shown(list, 0).containsAll(Arrays.asList("已完成", "删除订单", "再次购买", "评价晒单")));
        List<String> sentRow = shown(list, 1);
        assertTrue(sentRow.toString(), sentRow.containsAll(Arrays.asList("待收货", "查看物流", "确认收货")) && !sentRow.contains("删除订单"));

        // The shipped row may not offer 删除订单, and confirming its receipt moves it to status 3.
        Host.click(row(list, 1), "确认收货");
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        Host.until(() -> "3".equals(order(sent).get("status").getAsString()), 10000);
    }

    @Test
    public void payPopup_aMethodPickedForOneOrderAndClosed_isNotTakenForTheNext() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        int first = Buyer.pickupOrder("3", "0", 1);
        int second = Buyer.pickupOrder("4", "0", 1);
        OrderListActivity.start(nav, 0, -1);
        Host.until(() -> Host.current() instanceof OrderListActivity && Host.screen().contains("陶瓷餐具套装"), 10000);
        Activity list = Host.current();
        // Balance is picked in the first order's pop-up, which is then closed without paying.
        Host.click(row(list, 1), "去付款");
        Host.until(() -> Buyer.popup() != null && Buyer.popup().getContentView().findViewById(R.id.rb_paymethod_balance).getVisibility() == View.VISIBLE, 10000);
        Buyer.popup().getContentView().findViewById(R.id.rb_paymethod_balance).performClick();
        Buyer.popup().getContentView().findViewById(R.id.iv_close).performClick();
        Host.until(() -> Buyer.popup() == null, 10000);

        Host.click(row(list, 0), "去付款");
        Host.until(() -> Buyer.popup() != null && Buyer.popup().getContentView().findViewById(R.id.rb_paymethod_balance).getVisibility() == View.VISIBLE, 10000);
        // Confirming the second order's pop-up with no method picked must only toast 请选择支付方式. No
        // balance dialog appears, the pop-up stays open, no pay request is served, and both orders
        // stay at status 0.
        Buyer.popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        Host.settle();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertNull("no balance payment is asked for", Host.dialog());
        assertNotNull("the pay popup stays open", Buyer.popup());
        assertFalse(server.served.contains("shop/client/order/pay"));
        assertEquals("0", order(second).get("status").getAsString());
        assertEquals("0", order(first).get("status").getAsString());
    }

    @Test
    public void theShopRefusesWhatAnOrdersStateDoesNotAllow() {
        Host.startLoggedIn("13800138000", "123456");
        // An unpaid pickup order of goods 3 and the id of its first order line, which each request
        // below uses.
        String unpaid = String.valueOf(Buyer.pickupOrder("3", "0", 1));
        String line = order(Integer.parseInt(unpaid)).getAsJsonArray("order_goods").get(0).getAsJsonObject().get("id").getAsString();
        // While the order is unpaid, delete, receive, after-sales and comment are each refused.
        assertEquals("订单当前状态不能删除", Buyer.refused("shop/client/order/delete", "order_id", unpaid));
        assertEquals("订单当前状态不能确认收货", Buyer.refused("shop/client/order/receive", "order_id", unpaid));
        assertEquals("该商品当前不能申请售后", Buyer.refused("shop/client/order/refund/apply", "order_id", unpaid,
                "order_goods_id", line, "type", "1", "reason", "其他", "apply_price", "1"));
        assertEquals("订单完成后才能评价", Buyer.refused("shop/client/order/comment", "order_goods_id", line, "content", "还没收到货呢"));

        Buyer.paid(Integer.parseInt(unpaid));
        // Once paid, paying again and closing are refused, after-sales type 2 is not supported,
        // and a refund above the 44.91 paid is out of range.
        assertEquals("订单已支付或已关闭", Buyer.refused("shop/client/order/pay", "order_id", unpaid, "payment_id", "3"));
        assertEquals("订单当前状态不能取消", Buyer.refused("shop/client/order/close", "order_id", unpaid));
        assertEquals("不支持该售后类型", Buyer.refused("shop/client/order/refund/apply", "order_id", unpaid,
                "order_goods_id", line, "type", "2", "reason", "其他", "apply_price", "1"));
        assertEquals("退款金额应在0到44.91之间", Buyer.refused("shop/client/order/refund/apply", "order_id", unpaid,
                "order_goods_id", line, "type", "1", "reason", "其他", "apply_price", "44.92"));
        // A refund of the full 44.91 is accepted, and a second apply on the same line is then
        // refused.
        String refund = Buyer.post("shop/client/order/refund/apply", "order_id", unpaid, "order_goods_id", line, "type", "1",
                "reason", "其他", "apply_price", "44.91").get("id").getAsString();
        assertEquals("该商品当前不能申请售后", Buyer.refused("shop/client/order/refund/apply", "order_id", unpaid,
                "order_goods_id", line, "type", "1", "reason", "其他", "apply_price", "1"));
        // Sending return logistics is refused in this refund's current state. After the shop
        // handles the refund, cancelling it is refused too.
        assertEquals("当前状态不能填写物流", Buyer.refused("shop/client/order/refund/send", "refund_id", refund,
                "express_code", "yunda", "express_sn", "YD1"));
        server.shop.orders.handleRefund(refund, true, "");
        assertEquals("当前状态不能撤销", Buyer.refused("shop/client/order/refund/cancel", "refund_id", refund));

        // Picking up finishes the order, which opens comments. Blank content is refused, one
        // comment at level 5 is accepted, and a second comment is refused.
        server.shop.orders.pickedUp(Integer.parseInt(unpaid), order(Integer.parseInt(unpaid)).get("finish_code").getAsString());
        assertEquals("请填写评价内容", Buyer.refused("shop/client/order/comment", "order_goods_id", line, "content", "  "));
        Buyer.post("shop/client/order/comment", "order_goods_id", line, "content", "很好用的杯子", "level", "5");
        assertEquals("该商品已评价", Buyer.refused("shop/client/order/comment", "order_goods_id", line, "content", "再评一次"));
    }
}
