/*
 * Runs checkout end to end against the shop server. Each test fills the cart or opens an item,
 * then drives the confirm screen's dispatch, deduction, quantity, coupon and pay-method controls.
 * It then checks both the totals on screen and the order, stock, coupon and balance records the
 * server keeps. Paying goes through Buyer's pay pop-up and a confirm dialog, and the tests follow
 * the reward and result screens that open afterwards. The last test needs no server and checks one
 * layout rule of the setting rows the confirm screen is built from.
 */
package com.obvinia.eweishop.module.orders.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.easy.module.customerview.setting.SettingLayout;

import com.google.gson.JsonObject;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.group.detail.GroupDetailActivity;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.orders.Buyer;
import com.obvinia.eweishop.module.orders.detail.OrderDetailActivity;
import com.obvinia.eweishop.module.reward.RewardActivity;
import com.obvinia.eweishop.module.orders.payresult.PayResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Checkout: from the cart or buy-now, dispatch, deductions, coupon, and the order placed and paid. */
@RunWith(HostRunner.class)
public class OrderConfirmTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    @Test
    public void fromTheCart_pickupAtAStore_paidWithTheBalance() {
        // One selected line of goods 3 with option 0, so the cart's button reads 结算(1) once the
        // cart has loaded.
        Buyer.inCart(server, "3", "0", 1);
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        Host.click(nav, "购物车");
        Host.until(() -> Buyer.text(nav, R.id.tv_buy).equals("结算(1)"), 30000);
        nav.findViewById(R.id.tv_buy).performClick();
        // ¥ 44.91 is the total before pickup is chosen, and the pickup wait below expects that
        // same total.
        Host.until(() -> Host.current() instanceof OrderConfirmActivity && Buyer.text(Host.current(), R.id.tv_price_count).equals("¥ 44.91"), 10000);
        Activity confirm = Host.current();
        confirm.findViewById(R.id.tv_ordercreate_take_pickup).performClick();
        // Choosing pickup raises a dialog, and declining it with 拒绝 must still lead to store
        // 人民路自提点 being shown.
        Host.until(() -> Host.dialog() != null, 10000);
        Host.click(Host.dialog().getWindow().getDecorView(), "拒绝");
        Host.until(() -> Buyer.text(confirm, R.id.tv_takepick_stroe_name).equals("人民路自提点")
                && Buyer.text(confirm, R.id.tv_price_count).equals("¥ 44.91"), 10000);
        ((EditText) confirm.findViewById(R.id.et_ordercreate_takepick_name)).setText("小明");
        ((EditText) confirm.findViewById(R.id.et_ordercreate_takepick_phone)).setText("13800138000");
        // Submitting creates the single order. The cart line is used up, and the third seeded
        // goods' stock reads 149 afterwards.
        confirm.findViewById(R.id.tv_ordercreate_submit).performClick();
        Host.until(() -> server.shop.orders.orders.size() == 1, 10000);
        assertTrue("the cart is emptied of what was bought", server.shop.orders.carts.get(1).isEmpty());
        assertEquals("149", server.shop.seed.getAsJsonArray("goods").get(2).getAsJsonObject().get("stock").getAsString());

        // Paying with the balance takes 100 down to 100 − 44.91 = 55.09, and the order becomes
        // status 1 with that pay price.
        Buyer.pay(confirm, R.id.rb_paymethod_balance);
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        Host.until(() -> Host.current() instanceof PayResultActivity, 10000);
        JsonObject order = server.shop.orders.orders.get(0);
        assertEquals("1", order.get("status").getAsString());
        assertEquals("44.91", order.get("pay_price").getAsString());
        assertEquals(55.09, server.shop.members.get(0).balance, 0.001);
    }

    /**
     * Reads the confirm screen's total, formatted like "¥ 44.91".
     */
    private static String price(Activity confirm) {
        return Buyer.text(confirm, R.id.tv_price_count);
    }

    @Test
    public void buyNowFromTheItem_expressToTheDefaultAddress_quantityAndCouponChanged_balanceTooLow_alipayStaysUnpaid() {
        // A default address lets express dispatch fill the delivery block with name, mobile and
        // the joined address.
        Buyer.address(server);
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        // Coupon 1 is claimed on the session before any screen opens, so checkout can offer it.
        Buyer.post("shop/client/member/coupon/get", "coupon_id", "1");
        ItemDetailActivity.start(nav, "3");
        Host.until(() -> Host.current() instanceof ItemDetailActivity && Host.settle() != null, 30000);
        Host.current().findViewById(R.id.tv_itemdetail_buy).performClick();
        Host.until(() -> Host.current() instanceof OrderConfirmActivity && price(Host.current()).equals("¥ 44.91"), 30000);
        Activity confirm = Host.current();
        // Goods 3 ships free, so express leaves the total at 44.91.
        assertTrue("a free-dispatch goods costs no express", Host.texts(confirm.findViewById(R.id.rv_ordercreate_price)).contains("免运费"));
        assertEquals("[小明, 13800138000, 浙江省杭州市西湖区文三路1号]", Host.texts(confirm.findViewById(R.id.fl_take_delivery)).toString());

        // Turning the balance deduction on lets the 100 balance cover all of 44.91, so the total
        // becomes 0.00. Turning it off restores the total.
        confirm.findViewById(R.id.switch_ordercreate_balance).performClick();
        Host.until(() -> price(confirm).equals("¥ 0.00"), 10000);
        confirm.findViewById(R.id.switch_ordercreate_balance).performClick();
        Host.until(() -> price(confirm).equals("¥ 44.91"), 10000);
        // Two taps of + take the quantity from 1 to 3. Settling first lets the row be laid out
        // again, so findViewByPosition can find it.
        for (int k = 0; k < 2; k++) {
            Host.settle();
            Buyer.row(confirm, R.id.rv_ordercreate_itemlist, 0).findViewById(R.id.iv_itemwindow_numadd).performClick();
        }
        // 3 × 44.91 = 134.73, with the 满0打9折 coupon still applied.
        Host.until(() -> price(confirm).equals("¥ 134.73"), 10000);
        assertEquals("3", ((EditText) Buyer.row(confirm, R.id.rv_ordercreate_itemlist, 0).findViewById(R.id.et_itemwindow_num)).getText().toString());
        assertTrue(Host.screen(), Host.screen().contains("满0打9折"));
        confirm.findViewById(R.id.ordercreate_select_coupon).performClick();
        Host.until(() -> Host.screen().contains("满100减10"), 10000);
        Host.click(Host.dialog().getWindow().getDecorView(), "满100减10");
        // The total fits the ten-off coupon replacing the 90% one rather than stacking with it:
        // 134.73 / 0.9 = 149.70, and 149.70 − 10 = 139.70.
        Host.until(() -> price(confirm).equals("¥ 139.70"), 10000);

        confirm.findViewById(R.id.tv_ordercreate_submit).performClick();
        Host.until(() -> server.shop.orders.orders.size() == 1, 10000);
        JsonObject order = server.shop.orders.orders.get(0);
        // Express is dispatch type 1, at no fee, with the default address stored as one joined
        // string.
        assertEquals("1", order.get("dispatch_type").getAsString());
        assertEquals("0.00", order.get("dispatch_price").getAsString());
        assertEquals("浙江省杭州市西湖区文三路1号", order.get("address").getAsString());
        assertEquals("139.70", order.get("pay_price").getAsString());
        // The claimed 满100减10 is the member's fourth coupon, and placing the order sets its status
        // to 1.
        assertEquals("满100减10", server.shop.marketing.coupons(1).get(3).get("title").getAsString());
        assertEquals(1, server.shop.marketing.coupons(1).get(3).get("status").getAsInt());

        // 139.70 is more than the 100 balance, so paying with the balance ends in the 余额不足 toast.
        // Alipay then fails too, and the order stays at status 0 with the balance untouched.
        Buyer.pay(confirm, R.id.rb_paymethod_balance);
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        Host.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Buyer.pay(confirm, R.id.rb_paymethod_alipay);
        Host.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("0", order.get("status").getAsString());
        assertEquals(100, server.shop.members.get(0).balance, 0.001);
        // After paidByWallet, the order records pay type 4.
        server.shop.orders.paidByWallet(order.get("id").getAsInt());
        assertEquals("4", order.get("pay_type").getAsString());
    }

    @Test
    public void cashOnDeliveryFromTheCart_goesStraightToTheResult_thenToTheOrder() {
        // Goods 4 carries its own ¥10.00 express fee, which is part of the 72.10 total.
        Buyer.address(server);
        Buyer.inCart(server, "4", "0", 1);
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        Host.click(nav, "购物车");
        Host.until(() -> Buyer.text(nav, R.id.tv_buy).equals("结算(1)"), 30000);
        nav.findViewById(R.id.tv_buy).performClick();
        Host.until(() -> Host.current() instanceof OrderConfirmActivity && price(Host.current()).equals("¥ 72.10"), 10000);
        Activity confirm = Host.current();
        assertTrue("the goods' own express fee", Host.texts(confirm.findViewById(R.id.rv_ordercreate_price)).contains("¥10.00"));
        // The pay-method pop-up switches this order to cash on delivery before submit, so no pay
        // pop-up follows the submit.
        confirm.findViewById(R.id.ordercreate_paymethod).performClick();
        Host.until(() -> Buyer.popup() != null, 10000);
        Buyer.popup().getContentView().findViewById(R.id.pay_select_goods).performClick();
        Buyer.popup().getContentView().findViewById(R.id.tv_confirm_select).performClick();
        confirm.findViewById(R.id.tv_ordercreate_submit).performClick();
        // After the confirm, a reward screen comes first. Closing it reaches the result, and the
        // order is status 1 with pay type 3 although no payment step was taken.
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        Host.until(() -> Host.current() instanceof RewardActivity && Host.screen().contains("消费奖励"), 10000);
        Host.current().findViewById(R.id.img_close).performClick();
        Host.until(() -> Host.current() instanceof PayResultActivity && Host.screen().contains("不锈钢保温杯"), 10000);
        JsonObject order = server.shop.orders.orders.get(0);
        assertEquals("1", order.get("status").getAsString());
        assertEquals("3", order.get("pay_type").getAsString());
        assertEquals("10.00", order.get("dispatch_price").getAsString());
        assertTrue(Host.screen(), Host.screen().contains("下单成功"));

        // From the result, the order detail shows the order awaiting shipment, with a
        // cash-on-delivery label and a visible cancel button.
        Host.current().findViewById(R.id.tv_payresult_toorderdetail).performClick();
        Host.until(() -> Host.current() instanceof OrderDetailActivity && Host.screen().contains("待发货"), 10000);
        assertEquals("货到付款:", Buyer.text(Host.current(), R.id.tv_pay_left));
        assertEquals(android.view.View.VISIBLE, Host.current().findViewById(R.id.tv_order_cancel_wait_send).getVisibility());
    }

    @Test
    public void joiningATeam_atTheGroupPrice_paidWithTheBalance_theResultShowsTheFullTeam() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        // Opens goods 2 as a group-buy item. 去参团 leads to the team screen, where 立即参团 opens the
        // option pop-up.
        ItemDetailActivity.startActivityGoods(nav, "2", "1", false);
        Host.until(() -> Host.current() instanceof ItemDetailActivity && Host.screen().contains("去参团"), 30000);
        Host.click(Host.current(), "去参团");
        Host.until(() -> Host.current() instanceof GroupDetailActivity && Host.screen().contains("立即参团"), 30000);
        Host.click(Host.current(), "立即参团");
        Host.until(() -> Buyer.popup() != null, 10000);
        // Picking option S sends the group option request. Waiting until it has been served keeps
        // 确定 from being pressed before the option is known.
        Host.click(Buyer.popup().getContentView(), "S");
        Host.until(() -> server.served.contains("shop/apps/groups/client/goods/get-option") && Host.settle() != null, 10000);
        Host.click(Buyer.popup().getContentView(), "确定");
        Host.until(() -> Host.current() instanceof OrderConfirmActivity && Host.screen().contains("2人团"), 30000);
        Activity confirm = Host.current();
        confirm.findViewById(R.id.tv_ordercreate_take_pickup).performClick();
        Host.until(() -> Host.dialog() != null, 10000);
        Host.click(Host.dialog().getWindow().getDecorView(), "拒绝");
        // 99.00 is the group price once pickup is chosen, and the order placed from it has order
        // type 2.
        Host.until(() -> price(confirm).equals("¥ 99.00"), 10000);
        ((EditText) confirm.findViewById(R.id.et_ordercreate_takepick_name)).setText("小明");
        ((EditText) confirm.findViewById(R.id.et_ordercreate_takepick_phone)).setText("13800138000");
        confirm.findViewById(R.id.tv_ordercreate_submit).performClick();
        Host.until(() -> server.shop.orders.orders.size() == 1, 10000);
        JsonObject order = server.shop.orders.orders.get(0);
        assertEquals("2", order.get("order_type").getAsString());

        Buyer.pay(confirm, R.id.rb_paymethod_balance);
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        Host.until(() -> Host.current() instanceof RewardActivity, 10000);
        Host.current().findViewById(R.id.img_close).performClick();
        Host.until(() -> Host.current() instanceof PayResultActivity && Host.screen().contains("查看其他团"), 10000);
        assertTrue(Host.screen(), Host.screen().contains("碎花连衣裙") && Host.screen().contains("¥99.00"));
        assertEquals("1", order.get("team_id").getAsString());
        assertEquals(2, server.shop.marketing.teams.get(0).getAsJsonArray("members").size());
        // The balance goes from 100 to 100 − 99.00 = 1, and team 1 now holds two members.
        assertEquals(1, server.shop.members.get(0).balance, 0.001);
    }

    @Test
    public void aSettingRowThatWrapsItsHeight_isInflatedIntoItsParent_andWrapsThere() {
        // As the inflater builds a row of the checkout's layout: the view from its attributes, then added with its params.
        LinearLayout rows = new LinearLayout(RuntimeEnvironment.getApplication());
        SettingLayout row = new SettingLayout(rows.getContext(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.root_height_wrap, "true").build());
        // The row is added with a fixed height of 150, yet the test expects its params to read
        // WRAP_CONTENT, because root_height_wrap is true.
        rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.getLayoutParams().height);
    }
}
