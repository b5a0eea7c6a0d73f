/*
 * Exercises NavActivity's bottom bar as it is built from the shop's decorated nav-bar data. Tests
 * edit server.shop.seed (tabs, start ad, page pop-ups) before the app starts, so the app loads the
 * edited data. Tabs are addressed by child index of NetCommonTabLayout and getCurrentTab is read
 * back. Logged out, the cart, me and distribution tabs open the login screen and leave the bar on
 * the home tab; logIn completes that flow. launchToNav runs the launcher path, accepting the
 * agreement dialog when it shows, so the start ad can be checked across repeated launches.
 */
package com.obvinia.eweishop.module.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.event.AdCloseEvent;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.goods.GoodsListActivity;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.nav.customer.CustomerDecorActivity;
import com.obvinia.eweishop.module.orders.Buyer;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.weight.navbar.NetCommonTabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import shopserver.ShopServer;

/** The bottom tabs of the decorated nav bar: switching pages, the login gate, the start ad, custom decorated pages. */
@RunWith(HostRunner.class)
public class NavActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /**
     * Works on any nav activity, including the one Host.current() returns after a login brings a
     * nav screen forward.
     */
    private static NetCommonTabLayout bar(android.app.Activity nav) {
        return nav.findViewById(R.id.tab_nav_bottom);
    }

    @Test
    public void tabsSwitchPages_theMeTabAsksForLoginFirstThenOpensOnIt() {
        NavActivity nav = (NavActivity) Host.start();
        assertTrue(Host.texts(bar(nav)).containsAll(Arrays.asList("首页", "分类", "购物车", "我的", "分销")));
        // Child 1 is the second tab; its page lists the category checked next.
        bar(nav).getChildAt(1).performClick();
        Host.settle();
        assertEquals(1, bar(nav).getCurrentTab());
        assertTrue(Host.texts(nav.findViewById(R.id.fl_nav_content)).contains("男装"));

        // Child 3, the me tab, while logged out: the login screen opens and the bar stays on tab
        // 0; after the login the bar ends on tab 3.
        bar(nav).getChildAt(3).performClick();
        Host.until(() -> Host.current() instanceof LoginActivity && Host.current().findViewById(R.id.et_phone) != null, 30000);
        assertEquals("not logged in: the bar falls back to the home tab", 0, bar(nav).getCurrentTab());
        logIn();
        assertEquals(3, bar(Host.current()).getCurrentTab());
    }

    @Test
    public void startedOnTheDistributionTabLoggedOutAsksForLoginFirst() {
        NavActivity nav = (NavActivity) Host.start();
        // Starting NavActivity on the distribution page while logged out goes to login as well.
        NavActivity.start(nav, NavActivity.FRAGMENT_DISTRIBUTION);
        Host.until(() -> Host.current() instanceof LoginActivity && Host.current().findViewById(R.id.et_phone) != null, 30000);
        assertEquals("not logged in: the bar stays on the home tab", 0, bar(nav).getCurrentTab());
    }

    @Test
    public void theCartTabAsksForLoginFirstThenOpensOnTheMembersCart() {
        Buyer.inCart(server, "1", "101", 2);
        NavActivity nav = (NavActivity) Host.start();
        Host.click(nav, "购物车");
        Host.until(() -> Host.current() instanceof LoginActivity && Host.current().findViewById(R.id.et_phone) != null, 30000);
        logIn();
        // Two of goods 1, option 101, give a checkout count of 2 once the cart has loaded after
        // the login.
        Host.until(() -> Host.texts(nav.findViewById(R.id.fl_nav_content)).contains("结算(2)"), 30000);
        assertEquals(2, bar(nav).getCurrentTab());
        assertTrue(Host.texts(nav.findViewById(R.id.fl_nav_content)).contains("纯棉短袖T恤"));
        // The cart request must come after the login request in the server's log; if it never
        // came, indexOf returns -1 and this fails.
        assertTrue("no cart asked for before the login", server.served.indexOf("shop/client/cart/list")
                > server.served.indexOf("shop/client/member/login"));
    }

    @Test
    public void aTabWithAnUnknownLinkIsLeftOut_theCartTabBehindItOpensTheCart() {
        // JsonParser parses leniently, so the single-quoted keys and values are accepted.
        JsonObject live = new JsonParser().parse("{text:'直播',unicode:'&#xe605;',custom:false,imgUrl:'',selectedImgUrl:'',"
                + "linkType:'basic',linkUrl:'',wxappLink:'/pages/live/index'}").getAsJsonObject();
        JsonArray data = server.shop.seed.getAsJsonObject("shop_set").getAsJsonObject("decorate").getAsJsonObject("common")
                .getAsJsonObject("detailnavbar").getAsJsonArray("data");
        // set returns the entry it replaces, so the cart tab from index 2 is appended after the
        // last tab while the live tab takes index 2.
        data.add(data.set(2, live)); // the unknown link takes the cart's place, the cart goes last
        Buyer.inCart(server, "1", "101", 2);
        NavActivity nav = (NavActivity) Host.startLoggedIn("13800138000", "123456");
        Host.click(bar(nav), "购物车");
        Host.until(() -> Host.texts(nav.findViewById(R.id.fl_nav_content)).contains("结算(2)"), 30000);
        // The bar reports the cart page's constant as current even though the cart tab's place in
        // the data has moved.
        assertEquals(NavActivity.FRAGMENT_CART, bar(nav).getCurrentTab());
    }

    /** Logs in on the login screen in front, as the seed member, until it has closed on the home screen. */
    private static void logIn() {
        // typeLogin fills the login screen in front; the wait ends once that screen is finishing
        // and a NavActivity is in front.
        Activity login = Host.typeLogin("13800138000", "123456");
        Host.until(() -> login.isFinishing() && Host.current() instanceof NavActivity, 30000);
    }

    /** Switches the shop's start ad on: its type (0 countdown, 1 banner), shown once a day, over these links. */
    private void startAd(String type, String... imagesAndGoods) {
        JsonObject ad = server.shop.seed.getAsJsonObject("shop_set").getAsJsonObject("decorate")
                .getAsJsonObject("common").getAsJsonObject("startadvertising");
        // isShow turns the ad on and type picks its kind; the data array is rebuilt, replacing any
        // earlier links.
        ad.getAsJsonObject("params").addProperty("isShow", true);
        ad.getAsJsonObject("params").addProperty("type", type);
        JsonArray data = new JsonArray();
        // Arguments come in pairs, picture path then goods id: ("ad2.png", "3", "ad3.png", "4")
        // gives two entries linking goods 3 and 4; an odd count throws on the missing goods id.
        for (int i = 0; i < imagesAndGoods.length; i += 2) {
            // Picture paths are made absolute against the mock server's url so the app loads them
            // from it.
            data.add(new JsonParser().parse("{imgUrl:'" + server.url() + imagesAndGoods[i] + "',linkType:'goods',linkUrl:'"
                    + imagesAndGoods[i + 1] + "',wxappLink:''}"));
        }
        ad.add("data", data);
    }

    /** The launcher as a new user opens it: the agreement agreed to, until the home screen opens (under its ad). */
    private static Activity launchToNav() {
        Host.launch();
        // The agreement dialog may or may not come before the nav screen; either one ends the
        // first wait.
        Host.until(() -> agreement() != null || Host.current() instanceof NavActivity, 30000);
        if (agreement() != null) {
            agreement().performClick();
        }
        Host.until(() -> Host.current() instanceof NavActivity, 30000);
        return Host.current();
    }

    private static View agreement() {
        return Host.dialog() == null ? null : Host.dialog().findViewById(R.id.tv_confirm);
    }

    @Test
    public void aCountdownAdCoversTheHomeUntilTappedThrough_thenNotAgainThatDay() {
        startAd("0", "ad1.png", "1");
        Activity nav = launchToNav();
        // Type 0 shows the ad with the skip prompt.
        assertEquals(View.VISIBLE, nav.findViewById(R.id.view_ad).getVisibility());
        assertEquals("跳过", ((TextView) nav.findViewById(R.id.tv_close_prompt)).getText().toString());
        // Tapping the picture opens goods 1 from the ad's link and hides the ad, uncovering the
        // home content.
        nav.findViewById(R.id.iv_ad).performClick();
        Host.until(() -> Host.current() instanceof ItemDetailActivity, 30000);
        assertEquals("1", Host.current().getIntent().getStringExtra("item_id"));
        assertEquals(View.GONE, nav.findViewById(R.id.view_ad).getVisibility());
        assertEquals(View.VISIBLE, nav.findViewById(R.id.ll_content).getVisibility());

        // A second launch builds a new NavActivity, and the once-a-day ad does not show again.
        Activity again = launchToNav();
        assertTrue(again != nav);
        assertEquals(View.GONE, again.findViewById(R.id.view_ad).getVisibility());
    }

    @Test
    public void anAdShownAtEachStartIsSkipped_orEndsWithItsCountdown_newPicturesShowAsABannerThatIsTappedThrough() {
        startAd("0", "ad1.png", "1");
        // Shown at each start, twice at most.
        JsonObject params = server.shop.seed.getAsJsonObject("shop_set").getAsJsonObject("decorate").getAsJsonObject("common")
                .getAsJsonObject("startadvertising").getAsJsonObject("params");
        params.addProperty("condition", "0");
        params.addProperty("num", 2);
        // The first launch is closed by hand, the second runs out its countdown and hides by
        // itself, and the third shows nothing.
        Activity nav = launchToNav();
        nav.findViewById(R.id.ll_close).performClick();
        assertEquals(View.GONE, nav.findViewById(R.id.view_ad).getVisibility());
        Activity second = launchToNav();
        assertEquals(View.VISIBLE, second.findViewById(R.id.view_ad).getVisibility());
        Host.until(() -> second.findViewById(R.id.view_ad).getVisibility() == View.GONE, 30000);
        assertTrue(Host.current() instanceof NavActivity);
        assertEquals(View.GONE, launchToNav().findViewById(R.id.view_ad).getVisibility());

        // New pictures with type 1 show the ad again despite the limit, now as a banner with the
        // close prompt.
        startAd("1", "ad2.png", "3", "ad3.png", "4");
        Activity again = launchToNav();
        assertEquals(View.VISIBLE, again.findViewById(R.id.view_ad).getVisibility());
        assertEquals("关闭", ((TextView) again.findViewById(R.id.tv_close_prompt)).getText().toString());
        // The banner's first child is the RecyclerView holding its pages; it fills later, so the
        // test waits for a page before tapping the first one, which links goods 3.
        RecyclerView pages = (RecyclerView) ((ViewGroup) again.findViewById(R.id.banner_ad)).getChildAt(0);
        Host.until(() -> pages.getChildCount() > 0, 30000);
        pages.getChildAt(0).performClick();
        Host.until(() -> Host.current() instanceof ItemDetailActivity, 30000);
        assertEquals("3", Host.current().getIntent().getStringExtra("item_id"));
        assertEquals(View.GONE, again.findViewById(R.id.view_ad).getVisibility());
    }

    @Test
    public void aTabWithNoLinkAndALinkWithAPageKeyShowTheCustomPage() {
        // linkUrl "custom" is a page key; the tab is appended as the sixth tab, child 5.
        JsonObject tab = new JsonParser().parse("{text:'专题',unicode:'&#xe605;',custom:false,imgUrl:'',selectedImgUrl:'',"
                + "linkType:'basic',linkUrl:'custom',wxappLink:''}").getAsJsonObject();
        server.shop.seed.getAsJsonObject("shop_set").getAsJsonObject("decorate").getAsJsonObject("common")
                .getAsJsonObject("detailnavbar").getAsJsonArray("data").add(tab);
        NavActivity nav = (NavActivity) Host.start();
        bar(nav).getChildAt(5).performClick();
        Host.settle();
        assertEquals(5, bar(nav).getCurrentTab());
        assertTrue(Host.texts(nav.findViewById(R.id.fl_nav_content)).containsAll(Arrays.asList("专题", "家居好物")));

        bar(nav).getChildAt(0).performClick();
        Host.settle();
        // The home entry carrying that page's title opens the same page in CustomerDecorActivity,
        // loaded from the decorate template endpoint.
        Host.click(nav.findViewById(R.id.ll_index_view_container), "专题活动");
        Host.until(() -> Host.current() instanceof CustomerDecorActivity && Host.screen().contains("家居好物"), 30000);
        assertTrue(Host.screen(), Host.texts(Host.current().getWindow().getDecorView()).contains("专题活动"));
        assertTrue(server.served.contains("shop/apps/decorate/client/template/get"));
    }

    @Test
    public void aCustomPagesPopHeldBackByTheHomePop_showsWhenTheAdCloses() {
        // The home page's pop-up ad is shown, and the custom page gets one with another picture.
        JsonArray pages = server.shop.seed.getAsJsonArray("pages");
        // The pop block of page 0, the home page; deepCopy gives the custom page, page 3, an
        // object of its own, so changing its picture leaves the home pop's untouched.
        JsonObject pop = pages.get(0).getAsJsonObject().getAsJsonArray("content").get(28).getAsJsonObject();
        pop.addProperty("show", true);
        pop.getAsJsonObject("params").addProperty("imgUrl", server.url() + "pop1.png");
        JsonObject custom = pop.deepCopy();
        custom.getAsJsonObject("params").addProperty("imgUrl", server.url() + "pop2.png");
        pages.get(3).getAsJsonObject().getAsJsonArray("content").add(custom);
        Activity nav = Host.start();
        // PromptManager keeps the pop dialog in static state; after start it holds the home pop.
        Dialog home = PromptManager.getCustomViewDialog();
        assertTrue(PromptManager.isCustomViewDialogShow());
        CustomerDecorActivity.start(nav, "custom", "专题活动");
        Host.until(() -> Host.current() instanceof CustomerDecorActivity && Host.screen().contains("家居好物"), 30000);
        // The custom page's pop does not replace the home one while that one is up.
        assertSame("held back while the home pop is up", home, PromptManager.getCustomViewDialog());

        home.findViewById(R.id.iv_close).performClick();
        // The ad-closed event follows the home pop's close; being sticky, it also reaches
        // subscribers that register later. The custom page's pop then shows as a new dialog.
        EventBus.getDefault().postSticky(new AdCloseEvent());
        Host.settle();
        assertTrue(PromptManager.isCustomViewDialogShow());
        assertNotSame(home, PromptManager.getCustomViewDialog());
    }
}
