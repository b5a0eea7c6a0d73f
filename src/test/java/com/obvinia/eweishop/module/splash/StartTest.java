/*
 * Covers app start against the shared ShopServer. On a first start the consent dialog comes first;
 * after it is accepted, the home page is drawn from the shop's decorate template. A second start
 * reuses the stored session, checks it with the server and asks no consent. The server records
 * each request in served and can be given a handler for a path, which lets tests bend the shop
 * settings or drop a request and still expect the home page.
 */
package com.obvinia.eweishop.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.nav.NavActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

import shopserver.ShopServer;

/** The start: session, shop settings, the agreement, and the home page drawn from the shop's template. */
@RunWith(HostRunner.class)
public class StartTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    @Test
    public void firstStartAgreesThenShowsTheHomePage_secondStartChecksTheStoredSession() {
        Host.launch();
        // Settling after launch lets the consent dialog appear before it is read.
        Host.settle();
        Dialog agreement = Host.dialog();
        assertNotNull("the shop asks for consent", agreement);
        agreement.findViewById(R.id.tv_confirm).performClick();
        Host.until(() -> Host.current() instanceof NavActivity && Host.screen().contains("夏季新品上架"), 30000);
        String home = Host.screen();
        assertTrue(home, home.contains("纯棉短袖T恤") && home.contains("分类") && home.contains("购物车"));
        // The first start makes one session on the server.
        assertEquals(1, server.shop.sessions.size());
        assertTrue(server.served.contains("shop/apps/decorate/client/template/page/get"));

        // Clearing the record makes the second launch's first request the one checked below.
        server.served.clear();
        Host.launch();
        Host.until(() -> Host.current() instanceof NavActivity, 30000);
        assertNull("consent is asked once", Host.dialog());
        assertEquals("shop/client/check-login", server.served.get(0));
    }

    @Test
    public void aNavbarWhoseMaxNumComesEmptyStillGivesTheHomePageItsTabs() {
        // The navbar config's maxNum is set to an empty string. The home page must still show its
        // 分类 and 购物车 tabs.
        server.shop.seed.getAsJsonObject("shop_set").getAsJsonObject("decorate").getAsJsonObject("common")
                .getAsJsonObject("detailnavbar").getAsJsonObject("config").addProperty("maxNum", "");
        Host.launch();
        Host.settle();
        Host.dialog().findViewById(R.id.tv_confirm).performClick();
        Host.until(() -> Host.current() instanceof NavActivity && Host.screen().contains("夏季新品上架"), 30000);
        assertTrue(Host.screen(), Host.screen().contains("分类") && Host.screen().contains("购物车"));
    }

    /** Throws an IOException unchecked: out of the stand-in's handler it closes the connection with no answer. */
    @SuppressWarnings("unchecked")
    private static <E extends Exception> Object drop() throws E {
        // E is taken as RuntimeException at the call site, and the cast to E is erased, so the
        // checked IOException leaves a handler that does not declare it.
        throw (E) new IOException("connection dropped");
    }

    @Test
    public void anAgreementRequestLostOnTheNetworkStillOpensTheHomePage() {
        // Every get-agreement request fails with that IOException. The home page must open anyway,
        // and the request is still recorded as served.
        server.on("shop/client/member/get-agreement", req -> StartTest.<RuntimeException>drop());
        Host.launch();
        Host.until(() -> Host.current() instanceof NavActivity, 30000);
        assertTrue(server.served.contains("shop/client/member/get-agreement"));
    }
}
