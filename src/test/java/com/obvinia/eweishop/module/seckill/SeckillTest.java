package com.obvinia.eweishop.module.seckill;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.nav.index.utils.DecorateClickHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.iwgang.countdownview.CountdownView;
import shopserver.ShopServer;

/** Flash sales (/member/seckill/index): the list of the running ones, and the flash-sale item with its countdown. */
@RunWith(HostRunner.class)
public class SeckillTest {
    private ShopServer server;
    private JsonObject goods;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
        for (JsonElement element : server.shop.seed.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().has("seckill")) {
                goods = element.getAsJsonObject();
            }
        }
    }

    /** Opens the flash sales as a decorated link to their page does. */
    private void openFlashSales(Activity from) {
        DecorateClickHandler.dispatchClick(from, new Gson().fromJson("{\"linkType\":\"basic\",\"wxappLink\":\"/member/seckill/index\"}",
                IndexTemplatePageBean.PageBean.ContentBean.DateBean.class));
        Host.until(() -> Host.current() instanceof SeckillGoodsListActivity && Host.settle() != null, 30000);
    }

    @Test
    public void flashSaleList_opensTheItemWithItsCountdown() {
        openFlashSales(Host.startLoggedIn("13800138000", "123456"));
        JsonObject seckill = goods.getAsJsonObject("seckill");
        String title = goods.get("title").getAsString();
        assertTrue(Host.screen(), Host.screen().contains(title) && Host.screen().contains("仅剩" + seckill.get("stock").getAsInt() + "件")
                && Host.screen().contains("¥ " + seckill.get("price").getAsFloat()));
        Host.click(Host.current(), title);
        Host.until(() -> Host.current() instanceof ItemDetailActivity
                && Host.current().findViewById(R.id.ll_seckill_container).isShown(), 30000);
        CountdownView countdown = Host.current().findViewById(R.id.cv_itemdetail_seckill);
        assertTrue(countdown.getRemainTime() > 0);
    }

    @Test
    public void aSoldOutFlashSaleShowsNoneLeft_anEndedOneIsNotListed() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        JsonObject seckill = goods.getAsJsonObject("seckill");
        seckill.addProperty("stock", 0);
        openFlashSales(nav);
        assertTrue(Host.screen(), Host.screen().contains("仅剩0件"));
        Host.current().finish();
        seckill.addProperty("end_time", "2024-01-01 00:00:00");
        openFlashSales(nav);
        assertTrue(Host.screen(), Host.screen().contains("暂无数据") && !Host.screen().contains(goods.get("title").getAsString()));
    }
}
