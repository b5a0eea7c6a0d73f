/*
 * Covers group buying as a logged-in member: the group goods list, a goods' open teams, a team's
 * page, joining through the option pop-up into checkout, a team filled or expired on the server,
 * and inviting to a team over WeChat. Pop-ups are found through Robolectric's record of the latest
 * PopupWindow, and team state is changed through server.shop.marketing between screens.
 */
package com.obvinia.eweishop.module.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvinia.eweishop.bean.item.ConfirmOrder;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.group.detail.GroupDetailActivity;
import com.obvinia.eweishop.module.group.list.GroupGoodsListActivity;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.item.detail.ItemDetailFragmentTest;
import com.obvinia.eweishop.module.nav.index.utils.DecorateClickHandler;
import com.obvinia.eweishop.module.orders.confirm.OrderConfirmActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopserver.ShopServer;

/** Group buying: the group goods, a goods' open teams, a team's page and joining it. */
@RunWith(HostRunner.class)
public class GroupTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /** From the start to the group goods (/groups/goods/list/index) and the group item of 碎花连衣裙. */
    private static String openGroupItem() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        DecorateClickHandler.dispatchClick(nav, new Gson().fromJson("{\"linkType\":\"basic\",\"wxappLink\":\"/groups/goods/list/index\"}",
                IndexTemplatePageBean.PageBean.ContentBean.DateBean.class));
        Host.until(() -> Host.current() instanceof GroupGoodsListActivity && Host.screen().contains("碎花连衣裙"), 30000);
        String list = Host.screen();
        Host.click(Host.current(), "去开团");
        Host.until(() -> Host.current() instanceof ItemDetailActivity && Host.settle() != null, 30000);
        return list;
    }

    /**
     * Returns null when no pop-up has been shown or the latest one is dismissed, so waits can test
     * for a pop-up opening as well as closing.
     */
    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    @Test
    public void groupGoods_openTeam_joinGoesToCheckoutWithTheTeam() {
        String list = openGroupItem();
        assertTrue(list, list.contains("2人团") && list.contains("单购价：¥ 129.00") && list.contains("¥ 99.00") && list.contains("已团1件"));
        // The item page lists one open team, led by a single member.
        assertTrue(Host.screen(), Host.screen().contains("小红") && Host.screen().contains("1人"));
        Host.click(Host.current(), "去参团");
        Host.until(() -> Host.current() instanceof GroupDetailActivity && Host.screen().contains("立即参团"), 30000);
        String team = Host.screen();
        assertTrue(team, team.contains("小红") && team.contains("仅差1人，即可成团!") && team.contains("¥99.00"));

        Host.click(Host.current(), "立即参团");
        // After choosing S, the wait covers both the get-option request being served and the
        // screen settling, so the option's data is in before 确定 is tapped.
        Host.until(() -> popup() != null, 10000);
        Host.click(popup(), "S");
        Host.until(() -> server.served.contains("shop/apps/groups/client/goods/get-option") && Host.settle() != null, 10000);
        Host.click(popup(), "确定");
        Host.until(() -> Host.current() instanceof OrderConfirmActivity, 30000);
        ConfirmOrder order = Host.current().getIntent().getParcelableExtra("confirm_order");
        // The ConfirmOrder handed to checkout carries the team id and the group flag.
        assertEquals("1", order.getGroupTeamId());
        assertEquals("1", order.getGroupBuy());
    }

    @Test
    public void aFullTeamSucceedsAndIsNoLongerOffered_anExpiredOneFails() throws Exception {
        // A live reference kept so the team can be changed in place further down.
        JsonObject team = server.shop.marketing.teams.get(0);
        // A paid group order from member 3 joins team 1, which makes it full.
        JsonObject order = new Gson().fromJson("{\"id\":90,\"member_id\":3,\"team_id\":\"1\",\"order_goods\":[{\"goods_id\":\"2\"}]}", JsonObject.class);
        server.shop.marketing.groupOrderPaid(order);
        openGroupItem();
        // A full team is no longer offered on the item page.
        assertFalse(Host.screen(), Host.screen().contains("去参团"));
        GroupDetailActivity.start(Host.current(), "1", null);
        Host.until(() -> Host.current() instanceof GroupDetailActivity && Host.screen().contains("拼团成功"), 30000);
        assertTrue(Host.screen(), Host.screen().contains("小刚") && !Host.screen().contains("立即参团"));

        // Removing the second member and setting an end time in the past leaves the team unfilled
        // and expired, so its page shows failure.
        team.getAsJsonArray("members").remove(1);
        team.addProperty("end_time", "2024-01-01 00:00:00");
        GroupDetailActivity.start(Host.current(), "1", null);
        Host.until(() -> Host.current() instanceof GroupDetailActivity && Host.screen().contains("拼团失败"), 30000);
    }

    @Test
    public void aMemberOfTheTeamInvitesThroughWeChat() {
        // Logs in as a member of team 1, so the team page offers the invite button.
        Activity nav = Host.startLoggedIn("13800138001", "123456");
        GroupDetailActivity.start(nav, "1", null);
        Host.until(() -> Host.current() instanceof GroupDetailActivity && Host.screen().contains("邀请好友参团"), 30000);
        Host.settle();
        // Taken before the tap so the request sent by the share can be read afterwards.
        List<BaseReq> sent = ItemDetailFragmentTest.sentToWeChat();
        Host.click(Host.current(), "邀请好友参团");
        Host.until(() -> popup() != null, 10000);
        Host.click(popup(), "微信好友");
        // The wait ends only when the share pop-up has closed and a request has been sent.
        Host.until(() -> popup() == null && !sent.isEmpty(), 10000);
        SendMessageToWX.Req share = (SendMessageToWX.Req) sent.get(0);
        assertEquals("https://shop.example/pages/groups/team/index?team_id=1", ((WXWebpageObject) share.message.mediaObject).webpageUrl);
        // The shared page links to team 1 and carries a non-empty thumbnail.
        assertTrue(share.message.thumbData.length > 0);
    }
}
