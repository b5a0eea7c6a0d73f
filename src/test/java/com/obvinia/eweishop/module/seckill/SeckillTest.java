/*
 * Tests the flash-sale list, the item page with its countdown, and buying at the sale price from
 * the sale's own stock. setUp resets the server and keeps the seed goods that has a seckill
 * object. Tests change that object's stock and end time, or add copies of it, before opening the
 * list through openFlashSales. They then compare the screen and the server's orders against its
 * values.
 */
package com.obvinia.eweishop.module.seckill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.seckill.SeckillGoodsBean;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.nav.index.utils.DecorateClickHandler;
import com.obvinia.eweishop.module.orders.Buyer;
import com.obvinia.eweishop.module.orders.confirm.OrderConfirmActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.iwgang.countdownview.CountdownView;
import shopserver.ShopServer;

/** Flash sales (/member/seckill/index): the list of the running ones, the flash-sale item with its countdown, buying it. */
@RunWith(HostRunner.class)
public class SeckillTest {
    private ShopServer server;
    /**
     * The seed's JsonObject, not a copy. Changes the tests make to its seckill object, and the
     * stock the server changes, are seen through it.
     */
    private JsonObject goods;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
        // The loop goes through every seed goods, so the last one with a seckill object is kept.
        // If no goods has one, goods stays null.
        for (JsonElement element : server.shop.seed.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().has("seckill")) {
                goods = element.getAsJsonObject();
            }
        }
    }

    /** Opens the flash sales as a decorated link to their page does. */
    private void openFlashSales(Activity from) {
        // Dispatches a basic link to /member/seckill/index, as a tapped home page decoration does.
        DecorateClickHandler.dispatchClick(from, new Gson().fromJson("{\"linkType\":\"basic\",\"wxappLink\":\"/member/seckill/index\"}",
                IndexTemplatePageBean.PageBean.ContentBean.DateBean.class));
        // Calling Host.settle() inside the condition runs pending work on each check, so the list
        // has loaded when the wait returns. The check needs settle to return non-null.
        Host.until(() -> Host.current() instanceof SeckillGoodsListActivity && Host.settle() != null, 30000);
    }

    @Test
    public void flashSaleList_opensTheItemWithItsCountdown_boughtAtTheSalePriceFromTheSaleStock() {
        // Gives the buyer an address for the order.
        Buyer.address(server);
        // The coupons used up: the charge is the sale price and the dispatch.
        server.shop.marketing.coupons(1).forEach(coupon -> coupon.addProperty("status", 1));
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        openFlashSales(nav);
        JsonObject seckill = goods.getAsJsonObject("seckill");
        String title = goods.get("title").getAsString();
        // The price is matched in the float's Java text form, such as 69.0, not as a two-decimal
        // string.
        assertTrue(Host.screen(), Host.screen().contains(title) && Host.screen().contains("仅剩" + seckill.get("stock").getAsInt() + "件")
                && Host.screen().contains("¥ " + seckill.get("price").getAsFloat()));
        Host.click(Host.current(), title);
        Host.until(() -> Host.current() instanceof ItemDetailActivity
                && Host.current().findViewById(R.id.ll_seckill_container).isShown(), 30000);
        CountdownView countdown = Host.current().findViewById(R.id.cv_itemdetail_seckill);
        // A running sale shows a countdown with time left.
        assertTrue(countdown.getRemainTime() > 0);

        Host.current().findViewById(R.id.tv_itemdetail_buy).performClick();
        Host.until(() -> Host.current() instanceof OrderConfirmActivity
                && Buyer.text(Host.current(), R.id.tv_price_count).equals("¥ 79.00"), 30000);
        Host.current().findViewById(R.id.tv_ordercreate_submit).performClick();
        Host.until(() -> server.shop.orders.orders.size() == 1, 10000);
        JsonObject order = server.shop.orders.orders.get(0);
        // The goods are charged at the sale price of 69.00. With 10.00 dispatch, 79.00 is paid, as
        // the confirm screen showed.
        assertEquals("69.00", order.get("goods_price").getAsString());
        assertEquals("79.00", order.get("pay_price").getAsString());
        openFlashSales(Host.current());
        // The order takes one unit from the sale stock, so the list now shows 19 left.
        assertTrue(Host.screen(), Host.screen().contains("仅剩19件"));
        Buyer.post("shop/client/order/close", "order_id", order.get("id").getAsString());
        // Closing the unpaid order puts the unit back, and the sale stock is 20 again.
        assertEquals(20, seckill.get("stock").getAsInt());
    }

    @Test
    public void aSoldOutFlashSaleShowsNoneLeft_anEndedOneIsNotListed() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        JsonObject seckill = goods.getAsJsonObject("seckill");
        // A sale with stock 0 is still listed, showing none left.
        seckill.addProperty("stock", 0);
        openFlashSales(nav);
        assertTrue(Host.screen(), Host.screen().contains("仅剩0件"));
        Host.current().finish();
        // An end time already passed drops the sale from the list, which then shows 暂无数据.
        seckill.addProperty("end_time", "2024-01-01 00:00:00");
        openFlashSales(nav);
        assertTrue(Host.screen(), Host.screen().contains("暂无数据") && !Host.screen().contains(goods.get("title").getAsString()));
        Buyer.pickupOrder("4", "0", 1);
        // A pickup order of goods "4" placed after the sale has ended is priced at 89.00.
        assertEquals("89.00", server.shop.orders.orders.get(0).get("goods_price").getAsString());
    }

    @Test
    public void scrolledToItsEnd_theListLoadsTheNextPage_eachFlashSaleShownOnce() {
        JsonArray all = server.shop.seed.getAsJsonArray("goods");
        List<String> expected = new ArrayList<>();
        expected.add(goods.get("id").getAsString());
        // Twenty copies with ids 5 to 24 make 21 flash sales. The expected order is the original's
        // id first, then the copies as added.
        for (int i = 5; i <= 24; i++) {
            JsonObject copy = goods.deepCopy();
            copy.addProperty("id", String.valueOf(i));
            all.add(copy);
            expected.add(String.valueOf(i));
        }
        openFlashSales(Host.start());
        RecyclerView view = Buyer.shownList(Host.current(), R.id.recycler_list);
        // Scrolling to the last row loads the next page. The whole list must then hold each id
        // once, in order, with none repeated or missing.
        view.scrollToPosition(view.getAdapter().getItemCount() - 1);
        Host.settle();
        List<String> shown = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData()) {
            shown.add(((SeckillGoodsBean.ListBean) row).getId());
        }
        assertEquals(expected, shown);
    }
}
