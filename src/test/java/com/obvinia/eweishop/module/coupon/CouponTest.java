/*
 * Exercises the member's coupon list and a coupon's detail against the ShopServer fake that setUp
 * resets. tabPage reads the texts of the page at the ViewPager's current index, so the waits
 * follow each tab switch. openMyCoupons logs in, opens the Me tab and enters the list once the
 * first tab shows a known coupon. The claim test opens a coupon's detail as a decorated home-page
 * link would, by passing a link object parsed from JSON to DecorateClickHandler. It checks each
 * claim both by its toast and by the member's coupon records kept on the server.
 */
package com.obvinia.eweishop.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.coupon.detail.CouponDetailActivity;
import com.obvinia.eweishop.module.coupon.list.CouponListActivity;
import com.obvinia.eweishop.module.goods.GoodsListActivity;
import com.obvinia.eweishop.module.nav.index.utils.DecorateClickHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

/** My coupons and a coupon's detail: the tabs by state, claiming (with its limits), using. */
@RunWith(HostRunner.class)
public class CouponTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /** The tab page in front of my coupons and the texts it shows. */
    private static List<String> tabPage() {
        return Host.texts(tabView());
    }

    private static View tabView() {
        ViewPager pager = Host.current().findViewById(R.id.vp_coupon);
        // Reads the page at the pager's current index, so after a tab click it follows the new
        // tab.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static void openMyCoupons() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        Host.click(nav, "我的");
        // Waits until the coupon row on the Me page is shown on screen, not merely present in the
        // layout.
        Host.until(() -> Host.current().findViewById(R.id.rl_coupon) != null && Host.current().findViewById(R.id.rl_coupon).isShown(), 30000);
        Host.current().findViewById(R.id.rl_coupon).performClick();
        Host.until(() -> Host.current() instanceof CouponListActivity && tabPage().contains("全场9折券"), 30000);
    }

    @Test
    public void myCouponsByState_detail_useOpensItsGoods() {
        openMyCoupons();
        Host.click(Host.current(), "已使用");
        // The seeded member holds a coupon with this title on the used tab too.
        Host.until(() -> tabPage().contains("全场9折券"), 10000);
        Host.click(Host.current(), "已过期");
        Host.until(() -> tabPage().contains("新人5元券"), 10000);
        // The expired tab shows the expired coupon and not the 9折 one.
        assertTrue(tabPage().toString(), !tabPage().contains("全场9折券"));

        Host.click(Host.current(), "未使用");
        Host.until(() -> tabPage().contains("全场9折券"), 10000);
        Host.click(tabView(), "全场9折券");
        Host.until(() -> Host.current() instanceof CouponDetailActivity && Host.screen().contains("全场通用，不与其他优惠同享"), 10000);
        Host.click(Host.current(), "立即使用");
        Host.until(() -> Host.current() instanceof GoodsListActivity, 10000);
        // Using a coupon passes its id to the goods list as a string extra.
        assertEquals("3", Host.current().getIntent().getStringExtra("coupon_id"));
    }

    @Test
    public void decoratedCouponLink_claimsOnce_thenListed() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        // A link of type coupon carries the coupon id in linkUrl and opens that coupon's detail.
        DecorateClickHandler.dispatchClick(nav, new Gson().fromJson(
                "{\"linkType\":\"coupon\",\"linkUrl\":\"2\"}", IndexTemplatePageBean.PageBean.ContentBean.DateBean.class));
        Host.until(() -> Host.current() instanceof CouponDetailActivity && Host.screen().contains("满200减30"), 10000);
        assertTrue(Host.screen(), Host.screen().contains("满200元可用") && Host.screen().contains("有效期7天"));
        Host.click(Host.current(), "立即领取");
        Host.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Claims are appended, so the last record is the one just made.
        List<JsonObject> mine = server.shop.marketing.memberCoupons.get(1);
        JsonObject claimed = mine.get(mine.size() - 1);
        assertEquals("2", claimed.get("coupon_id").getAsString());
        assertEquals(0, claimed.get("status").getAsInt());

        Host.click(Host.current(), "立即领取");
        Host.until(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The second claim is refused, and four records remain, one of them the first claim.
        assertEquals(4, server.shop.marketing.memberCoupons.get(1).size());

        DecorateClickHandler.dispatchClick(nav, new Gson().fromJson(
                "{\"linkType\":\"coupon\",\"linkUrl\":\"5\"}", IndexTemplatePageBean.PageBean.ContentBean.DateBean.class));
        Host.until(() -> Host.current() instanceof CouponDetailActivity && Host.screen().contains("满300减50"), 10000);
        Host.click(Host.current(), "立即领取");
        // Claiming coupon 5 fails with the toast saying it has run out, and nothing is added.
        Host.until(() -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(4, server.shop.marketing.memberCoupons.get(1).size());
    }
}
