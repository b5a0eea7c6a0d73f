/*
 * Opens the all-goods list from the home screen and reads titles straight from the RecyclerView
 * adapter's data, so assertions check what the list holds rather than what is drawn. Every tap on
 * a sort control, the drawer's confirm or the layout switch is followed by Host.settle, so the
 * reload has finished before titles are read. The paging test grows the server's seeded goods
 * before opening the list and counts the list requests the server saw.
 */
package com.obvinia.eweishop.module.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.GoodsListEntity;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

/** The goods list from the home menu: sorting, the drawer's category filter, grid and line views, paging. */
@RunWith(HostRunner.class)
public class GoodsListFragmentTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /**
     * Reads the adapter's data as GoodsListEntity.ListBean items. This works both before and after
     * the switch to the grid, because both layouts are read through BaseQuickAdapter.
     */
    private static List<String> titles(Activity list) {
        List<String> titles = new ArrayList<>();
        for (Object goods : adapter(list).getData()) {
            titles.add(((GoodsListEntity.ListBean) goods).getTitle());
        }
        return titles;
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recycler_list)).getAdapter();
    }

    /**
     * Settles after the list activity appears, so the first page has loaded before the caller
     * reads it.
     */
    private static Activity openAllGoods() {
        Host.click(Host.start(), "全部商品");
        Host.until(() -> Host.current() instanceof GoodsListActivity, 30000);
        Host.settle();
        return Host.current();
    }

    private static List<String> tap(Activity list, int id) {
        list.findViewById(id).performClick();
        Host.settle();
        return titles(list);
    }

    @Test
    public void sortsBySalesAndPriceBothWays_filtersByTheDrawersCategory_switchesToTheGridWhoseGoodsOpen() {
        Activity list = openAllGoods();
        assertEquals(Arrays.asList("纯棉短袖T恤", "碎花连衣裙", "不锈钢保温杯", "陶瓷餐具套装"), titles(list));
        // Tapping the sales control a second time gives the exact reverse of the first tap's
        // order.
        assertEquals(Arrays.asList("碎花连衣裙", "陶瓷餐具套装", "纯棉短袖T恤", "不锈钢保温杯"), tap(list, R.id.rb_screen_sales));
        assertEquals(Arrays.asList("不锈钢保温杯", "纯棉短袖T恤", "陶瓷餐具套装", "碎花连衣裙"), tap(list, R.id.rb_screen_sales));
        // The first price tap gives the same order as the second sales tap, and the second price
        // tap reverses it.
        assertEquals(Arrays.asList("不锈钢保温杯", "纯棉短袖T恤", "陶瓷餐具套装", "碎花连衣裙"), tap(list, R.id.rl_screen_price));
        assertEquals(Arrays.asList("碎花连衣裙", "陶瓷餐具套装", "纯棉短袖T恤", "不锈钢保温杯"), tap(list, R.id.rl_screen_price));

        list.findViewById(R.id.rb_screen_category).performClick();
        // The host draws no frames, so the drawer's slide in is finished here.
        ((DrawerLayout) list.findViewById(R.id.drawer)).openDrawer(GravityCompat.END, false);
        Host.settle();
        // Two categories are ticked before confirming, and only the goods in either of them
        // remain.
        Host.click(list.findViewById(R.id.fl_drawer), "杯壶");
        Host.click(list.findViewById(R.id.fl_drawer), "男装");
        list.findViewById(R.id.tv_confirm).performClick();
        Host.settle();
        assertEquals(Arrays.asList("纯棉短袖T恤", "不锈钢保温杯"), titles(list));

        list.findViewById(R.id.iv_change).performClick();
        Host.settle();
        // The switch replaces the adapter with a GoodsListGridAdapter but keeps the filtered data.
        assertTrue(adapter(list) instanceof GoodsListGridAdapter);
        assertEquals(Arrays.asList("纯棉短袖T恤", "不锈钢保温杯"), titles(list));
        Host.click(list.findViewById(R.id.recycler_list), "不锈钢保温杯");
        Host.until(() -> Host.current() instanceof ItemDetailActivity, 30000);
        // Tapping the cup in the grid opens its detail page with item_id 3.
        assertEquals("3", Host.current().getIntent().getStringExtra("item_id"));
    }

    @Test
    public void aLongListLoadsPageByPageUntilItsEnd() {
        JsonArray goods = server.shop.seed.getAsJsonArray("goods");
        // Adds 21 copies of the third seeded goods with ids 5 to 25. With the 4 seeded goods that
        // makes 25, so the first page holds 20, one scroll to the end adds the last 5, and a
        // second scroll adds nothing. The list endpoint is asked three times over the opening and
        // the two scrolls.
        for (int i = 5; i <= 25; i++) {
            JsonObject copy = goods.get(2).getAsJsonObject().deepCopy();
            copy.addProperty("id", String.valueOf(i));
            goods.add(copy);
        }
        Activity list = openAllGoods();
        assertEquals(20, titles(list).size());
        RecyclerView view = list.findViewById(R.id.recycler_list);
        view.scrollToPosition(adapter(list).getItemCount() - 1);
        Host.settle();
        assertEquals(25, titles(list).size());
        view.scrollToPosition(adapter(list).getItemCount() - 1);
        Host.settle();
        assertEquals(25, titles(list).size());
        assertEquals(3, java.util.Collections.frequency(server.served, "shop/client/goods/list"));
    }
}
