/*
 * Checks the category tab under each of three layouts, chosen by the "template_type" value written
 * into the server's seed before the app starts: "3" is a parent list with a child pane, "1" a grid
 * of top categories, and "2" sections of parents with their children. Each test opens the tab
 * through openCategoryTab, taps a category, and reads the goods list through openedList. The last
 * test delays the category list answer until the app is left, to show that a late answer does not
 * crash it. The shared ShopServer is reset before each test, so seed edits do not leak between
 * tests.
 */
package com.obvinia.eweishop.module.nav.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.goods.GoodsListActivity;
import com.obvinia.eweishop.weight.navbar.NetCommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import shopserver.ShopServer;

/** The category tab in its three template types; a tap opens the goods list of that category. */
@RunWith(HostRunner.class)
public class CategroyFragmentTest {
    /**
     * The process-wide test server; every test edits its seed and reads back what the app
     * requested.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        // Clears the seed edits and recorded requests of earlier tests, so each test starts from
        // the same shop.
        server.reset();
    }

    /**
     * The layout value is written into the seed before Host.start, because the app only reads it
     * when it loads the tab. Tapping child 1 of the bottom bar selects the second tab. The
     * category container is returned so callers can search only the tab's own texts.
     */
    private View openCategoryTab(String templateType) {
        server.shop.seed.getAsJsonObject("category_set").addProperty("template_type", templateType);
        Activity nav = Host.start();
        ((NetCommonTabLayout) nav.findViewById(R.id.tab_nav_bottom)).getChildAt(1).performClick();
        Host.settle();
        return nav.findViewById(R.id.fl_categroy_container);
    }

    /**
     * Taps the named category and waits up to 30 seconds for GoodsListActivity to become the
     * current screen. After Host.settle, it returns the texts of that screen's list.
     */
    private List<String> openedList(View category, String name) {
        Host.click(category, name);
        Host.until(() -> Host.current() instanceof GoodsListActivity, 30000);
        Host.settle();
        return Host.texts(Host.current().findViewById(R.id.recycler_list));
    }

    @Test
    public void leftRightTemplate_aParentShowsItsChildren_aChildOpensItsGoods() {
        View category = openCategoryTab("3");
        List<String> shown = Host.texts(category);
        // In the left-right layout the first parent is selected at start: both parents and the
        // first parent's two children are shown, but not a child of the second parent.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("服装", "家居", "男装", "女装")));
        assertTrue(!shown.contains("杯壶"));
        // Selecting the second parent swaps the child pane: its child appears and the first
        // parent's children disappear.
        Host.click(category, "家居");
        Host.settle();
        assertTrue(Host.texts(category).contains("杯壶") && !Host.texts(category).contains("男装"));

        List<String> goods = openedList(category, "杯壶");
        assertTrue(goods.toString(), goods.contains("不锈钢保温杯") && !goods.contains("陶瓷餐具套装"));
        // The child's id reaches the goods list as the category_ids extra: here "5".
        assertEquals("5", Host.current().getIntent().getStringExtra("category_ids"));
    }

    @Test
    public void gridTemplateShowsTopCategories_sectionTemplateShowsEachWithItsChildren() {
        View grid = openCategoryTab("1");
        // The grid shows top-level categories only, so a child name is absent; tapping a parent
        // lists the goods of all its children.
        assertTrue(Host.texts(grid).contains("家居") && !Host.texts(grid).contains("杯壶"));
        List<String> goods = openedList(grid, "家居");
        assertTrue(goods.toString(), goods.contains("不锈钢保温杯") && goods.contains("陶瓷餐具套装") && !goods.contains("纯棉短袖T恤"));

        // openCategoryTab starts the host again within the same test, now with the sections
        // layout.
        View sections = openCategoryTab("2");
        assertTrue(Host.texts(sections).toString(), Host.texts(sections).containsAll(java.util.Arrays.asList("服装", "男装", "家居", "餐具")));
        goods = openedList(sections, "女装");
        assertTrue(goods.toString(), goods.contains("碎花连衣裙") && !goods.contains("纯棉短袖T恤"));
    }

    @Test
    public void leavingTheAppBeforeTheCategoriesArrive_theLateAnswerDoesNotCrashIt() {
        CountDownLatch left = new CountDownLatch(1);
        // The latch is handed to the server together with the category list path; it is released
        // only after Host.leave, so the answer comes after the app has gone to the background.
        server.hold("shop/client/goods/category/list", left);
        openCategoryTab("3");
        Host.leave();
        left.countDown();
        Host.settle();
        // The request was still served, which confirms the late answer really reached the app.
        assertTrue(server.served.contains("shop/client/goods/category/list"));
    }
}
