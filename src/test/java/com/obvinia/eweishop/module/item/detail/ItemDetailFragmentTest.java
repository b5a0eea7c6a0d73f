/*
 * Drives the item detail screen end to end against the shared ShopServer: each test opens it from
 * the nav screen, usually through the all-goods list and sometimes through a home-page entry, then
 * checks what is rendered and what the server recorded. openFromAllGoods opens the goods list and
 * hands that screen to openFrom, which clicks an item title and waits for ItemDetailActivity.
 * Pop-ups such as the coupon list, the SKU picker and the share sheet are read through popup(),
 * which returns the most recently shown PopupWindow, so each lookup must come after the click that
 * opens it.
 */
package com.obvinia.eweishop.module.item.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvinia.eweishop.InitApp;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.ConfirmOrder;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.goods.GoodsListActivity;
import com.obvinia.eweishop.module.orders.confirm.OrderConfirmActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.iwgang.countdownview.CountdownView;
import shopserver.ShopServer;

/** Item detail as the lists and the home page open it: its parts, the group-buy and flash-sale variants, the SKU pick, sharing. */
@RunWith(HostRunner.class)
public class ItemDetailFragmentTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        // The tests change seed data, carts and footprints on one shared server, so it is reset
        // before every test to keep one test's changes out of the next.
        server.reset();
    }

    /**
     * Clicks the view showing the text, waits up to 30000 ms for an ItemDetailActivity to be in
     * front, and settles pending work so callers can read its views at once.
     */
    private static Activity openFrom(Activity screen, String text) {
        Host.click(screen, text);
        Host.until(() -> Host.current() instanceof ItemDetailActivity, 30000);
        Host.settle();
        return Host.current();
    }

    /**
     * Two hops: the all-goods entry on the nav screen opens GoodsListActivity, and the item title
     * there opens the detail.
     */
    private static Activity openFromAllGoods(Activity nav, String title) {
        Host.click(nav, "全部商品");
        Host.until(() -> Host.current() instanceof GoodsListActivity, 30000);
        Host.settle();
        return openFrom(Host.current(), title);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is absent under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What the app hands the WeChat SDK from now on (the SDK answers as it does with no WeChat app here). */
    public static List<BaseReq> sentToWeChat() {
        List<BaseReq> sent = new CopyOnWriteArrayList<>();
        // The SDK in place now is kept so that every call, sendReq included, is still forwarded to
        // it and the app gets the same answers.
        IWXAPI sdk = InitApp.wxapi;
        // Replaces the static field, so only requests made after this call are caught, and only if
        // the app reads InitApp.wxapi when it shares.
        InitApp.wxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            // Only sendReq arguments are recorded; the copy-on-write list lets the test read it
            // while another thread adds to it.
            if ("sendReq".equals(method.getName())) {
                sent.add((BaseReq) args[0]);
            }
            return method.invoke(sdk, args);
        });
        return sent;
    }

    private static View popup() {
        // Robolectric keeps the last PopupWindow the app showed; if none has opened since the last
        // lookup, the earlier one is returned.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void fromAListTheDetailShowsPriceLabelsActivityCommentsAndParams_andGoesIntoTheFootprint() {
        Activity detail = openFromAllGoods(Host.startLoggedIn("13800138000", "123456"), "纯棉短袖T恤");
        List<String> shown = Host.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("纯棉短袖T恤", "透气舒适 多色可选", "正品保障", "七天无理由退换",
                "满100元减10元", "领券", "(3)", "面料很舒服，尺码标准", "详情", "参数", "面料", "纯棉", "快递：包邮", "加入购物车")));
        // The price may read as a range from the lowest to the highest option; the replace folds
        // "¥ 59.00 - 65.00" into "¥ 59.00" so either form passes.
        assertEquals("¥ 59.00", text(detail, R.id.tv_itemdetail_price).replace("¥ 59.00 - 65.00", "¥ 59.00"));
        // Opening the detail logged in records exactly one footprint, for goods 1 and member 1.
        assertEquals(1, server.shop.goods.footprints.size());
        assertEquals("1", server.shop.goods.footprints.get(0).get("goods_id").getAsString());
        assertEquals(1, server.shop.goods.footprints.get(0).get("member_id").getAsInt());
        // The commission row stays hidden for this member, unlike the distributor login in the
        // next test.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_itemdetail_brokerage).getVisibility());

        Host.click(detail, "领券");
        RecyclerView coupons = popup().findViewById(R.id.rv_popwindow_coupon);
        List<String> greyed = new ArrayList<>(); // of the shop's five coupons: the one the member took, the one past its dates
        for (int i = 0; i < 5; i++) {
            // RecyclerView only lays out rows near the screen, so each position is scrolled to and
            // settled first; otherwise findViewByPosition could return null for a row further
            // down.
            coupons.scrollToPosition(i);
            Host.settle();
            View row = coupons.getLayoutManager().findViewByPosition(i);
            // A disabled row is a coupon the member cannot take; its name and description are
            // joined with one space to match the expected list.
            if (!row.isEnabled()) {
                greyed.add(text(row, R.id.tv_coupon) + " " + text(row, R.id.tv_coupon_desc));
            }
        }
        assertEquals(Arrays.asList("全场9折券 全场通用，不与其他优惠同享", "新人5元券 新人专享，无门槛使用"), greyed);
    }

    @Test
    public void aDistributorSeesTheCommissionOfItsLevelOnThePriceAndTheOption() {
        Activity detail = openFromAllGoods(Host.startLoggedIn("13800138001", "123456"), "纯棉短袖T恤");
        // The distributor sees ¥5.90 on the ¥59.00 price; after black and M, the ¥65.00 option in
        // a later test, the estimate reads ¥6.50, a tenth of each price.
        assertEquals("¥5.90", text(detail, R.id.tv_itemdetail_brokerage));
        detail.findViewById(R.id.tv_itemdetail_addtocart).performClick();
        Host.settle();
        View pop = popup();
        Host.click(pop, "黑色");
        Host.click(pop, "M");
        Host.settle();
        assertEquals("预计佣金：¥ 6.50", text(pop, R.id.tv_commossion_money));
    }

    @Test
    public void groupBuyShowsItsPricesAndOpenTeams_flashSaleCountsDownWithoutTheCartButton() {
        Activity nav = Host.start();
        // The group-buy entry on the home page opens the detail in its group variant, loaded from
        // the groups endpoint checked next.
        Activity group = openFrom(nav, "2人团");
        assertTrue(server.served.contains("shop/apps/groups/client/goods/details"));
        assertEquals(View.VISIBLE, group.findViewById(R.id.ll_group_bottom).getVisibility());
        assertEquals("¥99.00", text(group, R.id.tv_group_buy));
        assertEquals("¥129.00", text(group, R.id.tv_group_singlebuy));
        assertEquals("2人团", text(group, R.id.tv_group_nums));
        assertTrue(Host.texts(group.findViewById(R.id.ll_group_team)).contains("小红"));
        // Finishing the group detail brings nav back in front, so the flash-sale entry can be
        // clicked on it.
        group.finish();

        Activity seckill = openFrom(nav, "仅剩20件");
        assertEquals(View.VISIBLE, seckill.findViewById(R.id.ll_seckill_container).getVisibility());
        // A positive remaining time shows the countdown was started with its end still ahead.
        assertTrue(((CountdownView) seckill.findViewById(R.id.cv_itemdetail_seckill)).getRemainTime() > 0);
        assertEquals("¥ 69.00", text(seckill, R.id.tv_itemdetail_price));
        assertEquals(View.GONE, seckill.findViewById(R.id.tv_itemdetail_addtocart).getVisibility());
    }

    @Test
    public void theChosenSpecsGetTheirOptionFromTheShop_soldOutBlocks_addToCartAndBuyNowUseIt() {
        Activity detail = openFromAllGoods(Host.startLoggedIn("13800138000", "123456"), "纯棉短袖T恤");
        detail.findViewById(R.id.tv_itemdetail_addtocart).performClick();
        Host.settle();
        View pop = popup();
        Host.click(pop, "黑色");
        // Black with L is the option with no stock: the stock line reads 0 and submit is disabled.
        Host.click(pop, "L");
        Host.settle();
        assertEquals("库存0件", text(pop, R.id.tv_itemwindow_stock));
        assertFalse(pop.findViewById(R.id.tv_popwindow_submit).isEnabled());
        // Only the size changes: black M keeps the colour and shows its own stock of 60 at ¥65.00.
        Host.click(pop, "M");
        Host.settle();
        assertEquals("库存60件", text(pop, R.id.tv_itemwindow_stock));
        assertTrue(text(pop, R.id.tv_itemwindow_price).contains("65.00"));
        Host.click(pop, "白色");
        Host.settle();
        TagFlowLayout colours = pop.findViewById(R.id.flowlayout_goodspop_sku);
        // Colour tags are single choice: picking white, child 0, unchecks black, child 1, while M
        // stays chosen, giving 80 in stock at ¥59.00.
        assertTrue(((TagView) colours.getChildAt(0)).isChecked());
        assertFalse(((TagView) colours.getChildAt(1)).isChecked());
        assertEquals("库存80件", text(pop, R.id.tv_itemwindow_stock));
        assertTrue(text(pop, R.id.tv_itemwindow_price).contains("59.00"));
        pop.findViewById(R.id.tv_popwindow_submit).performClick();
        Host.settle();
        // White M is option 101, which the new cart line stores; the cart badge then counts one
        // line.
        assertEquals("101", server.shop.orders.carts.get(1).get(0).get("option_id").getAsString());
        assertEquals("1", text(detail, R.id.tv_itemdetail_cartnum));

        detail.findViewById(R.id.tv_itemdetail_buy).performClick();
        Host.settle();
        // Buy now reopens the picker with white M still chosen, so submitting at once carries
        // option 101 and goods 1 to the confirm screen.
        popup().findViewById(R.id.tv_popwindow_submit).performClick();
        Host.until(() -> Host.current() instanceof OrderConfirmActivity, 30000);
        ConfirmOrder order = Host.current().getIntent().getParcelableExtra("confirm_order");
        assertEquals("101", order.getOptionId()[0]);
        assertEquals("1", order.getGoodsId()[0]);
    }

    @Test
    public void anItemIsSharedToWeChat_itsPosterShown_itsMomentsAssetsCopiedAndSaved() {
        // Marks external storage as mounted so the download at the end can write its pictures.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity detail = openFromAllGoods(Host.startLoggedIn("13800138000", "123456"), "纯棉短袖T恤");
        // Installed after the detail has opened and just before sharing, so only the share request
        // lands in the list.
        List<BaseReq> sent = sentToWeChat();
        detail.findViewById(R.id.iv_share).performClick();
        popup().findViewById(R.id.ll_share_wx_friend).performClick();
        // The test waits for the proxy to record a request rather than assuming it is sent during
        // the click.
        Host.until(() -> !sent.isEmpty(), 30000);
        SendMessageToWX.Req share = (SendMessageToWX.Req) sent.get(0);
        // WXSceneSession is a chat with a friend, matching the friend button tapped, as opposed to
        // the moments scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, share.scene);
        assertEquals(Arrays.asList("纯棉短袖T恤", "透气舒适 多色可选"), Arrays.asList(share.message.title, share.message.description));
        assertEquals("https://shop.example/pages/goods/detail/index?id=1&member_id=1", ((WXWebpageObject) share.message.mediaObject).webpageUrl);
        assertTrue(share.message.thumbData.length > 0);

        detail.findViewById(R.id.iv_share).performClick();
        popup().findViewById(R.id.iv_poster).performClick();
        // The poster dialog counts as ready once its image view exists; the poster endpoint must
        // have been called for it.
        Host.until(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.posterImg) != null, 30000);
        assertTrue(server.served.contains("shop/apps/poster/client/goods"));
        // Confirming closes the poster dialog, and the share sheet is closed too, before the sheet
        // is opened again for the moments assets.
        Host.dialog().findViewById(R.id.txt_confirm).performClick();
        popup().findViewById(R.id.tv_close).performClick();

        detail.findViewById(R.id.iv_share).performClick();
        popup().findViewById(R.id.ll_share_wx_circle_assets).performClick();
        // The moments assets open in a further pop-up, taken once the material text appears in the
        // latest pop-up.
        Host.until(() -> Host.texts(popup()).contains("夏日必备纯棉T恤，透气舒适！"), 30000);
        View moments = popup();
        assertTrue(Host.texts(moments).contains("微店小铺"));
        moments.findViewById(R.id.txt_copy).performClick();
        assertEquals("夏日必备纯棉T恤，透气舒适！", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        moments.findViewById(R.id.txt_download).performClick();
        // Saving is over once the saved-to-album toast shows; the material's two pictures go into
        // an eweishop folder under the public Pictures directory.
        Host.until(() -> "图片已保存至相册".equals(ShadowToast.getTextOfLatestToast()), 30000);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "eweishop");
        assertEquals(2, saved.listFiles().length);
    }
}
