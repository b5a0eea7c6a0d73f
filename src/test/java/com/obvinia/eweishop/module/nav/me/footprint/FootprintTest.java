/*
 * Drives the footprint screen end to end against the shop server. Four visits are written straight
 * into the shop's footprint records. The screen is then opened from the Me tab, and its dated list
 * is checked, cut by one item and then cleared. Each phase waits on the screen or on the server's
 * records before it asserts.
 */
package com.obvinia.eweishop.module.nav.me.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.nav.me.MeTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import shopserver.ShopServer;

/** J37 the footprint: the items a member opened, by date; one deleted, then all cleared. */
@RunWith(HostRunner.class)
public class FootprintTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // One server instance is shared by the tests, so it is reset before each test.
        server = ShopServer.shared();
        server.reset();
    }

    /** An item the seed member opened, as the item screen's visit leaves it in the shop. */
    private void visited(String goodsId, String time) {
        JsonObject visit = new JsonObject();
        visit.addProperty("member_id", 1);
        visit.addProperty("goods_id", goodsId);
        visit.addProperty("create_time", time);
        server.shop.goods.footprints.add(visit);
    }

    @Test
    public void theFootprintListsByDate_deletesOne_andClearsAll() {
        // Goods 1 is visited on both dates, and the count checked after the delete depends on
        // that.
        visited("1", "2024-05-01 10:00:00");
        visited("3", "2024-05-01 11:00:00");
        visited("2", "2024-05-02 09:00:00");
        visited("1", "2024-05-02 10:00:00");
        NavActivity nav = MeTest.openMe();
        Host.click(nav, "我的足迹");
        Host.until(() -> Host.current() instanceof FootprintActivity && Host.screen().contains("2024-05-01"), 30000);
        Activity footprint = Host.current();
        List<String> shown = Host.texts(footprint.getWindow().getDecorView());
        // The text right after the 2024-05-02 header must be 纯棉短袖T恤. The whole text dump is the
        // failure message, so a miss shows the entire screen.
        assertEquals(shown.toString(), "2024-05-02 纯棉短袖T恤", shown.get(shown.indexOf("2024-05-02")) + " " + shown.get(shown.indexOf("2024-05-02") + 1));
        assertTrue(shown.toString(), shown.indexOf("2024-05-02") < shown.indexOf("2024-05-01"));

        RecyclerView rows = footprint.findViewById(R.id.recycler_list);
        // Child 0 of the list is taken to be the 2024-05-02 header, so child 1 is that date's
        // first item.
        rows.getChildAt(1).findViewById(R.id.iv_delete).performClick(); // 纯棉短袖T恤, under 2024-05-02
        Host.until(() -> !Host.texts(footprint.getWindow().getDecorView()).contains("纯棉短袖T恤"), 30000);
        // Four visits fall to two, so one delete removes every visit of that goods, and only goods
        // 1 was visited twice.
        assertEquals(2, server.shop.goods.footprints.size());

        // The title's right-hand text asks to clear the list. Only the dialog's positive button
        // then empties the server's records and removes the dates from the screen.
        footprint.findViewById(R.id.comm_title_right_text).performClick();
        ((MaterialDialog) Host.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Host.until(() -> server.shop.goods.footprints.isEmpty() && !Host.screen().contains("2024-05-01"), 30000);
    }
}
