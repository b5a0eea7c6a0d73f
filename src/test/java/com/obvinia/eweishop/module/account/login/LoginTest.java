/*
 * Tests logging in with mobile and password, reached from the Me tab, from a route that needs a
 * login and from links. A login started by a tab or route resumes where it was heading. A login
 * opened directly stays on screen when refused. The shared shop server is reset before each test.
 * Each check reads a session value on the server, where 1 follows a successful login and 0 a
 * refused one.
 */
package com.obvinia.eweishop.module.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.arouter.ArouterUrlReceiverActivity;
import com.obvinia.eweishop.arouter.LoginNavigationCallbackImpl;
import com.obvinia.eweishop.chat.ChatActivity;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.module.account.Accounts;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.weight.navbar.NetCommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** J19: logging in with mobile and password, from the gated tab or route that asked for it. */
@RunWith(HostRunner.class)
public class LoginTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    @Test
    public void meTabAsksToLogInThenOpensMe() {
        NavActivity nav = Accounts.startLoggedOut();
        NetCommonTabLayout tabs = nav.findViewById(R.id.tab_nav_bottom);
        ((ViewGroup) tabs).getChildAt(NavActivity.FRAGMENT_ME).performClick();
        // Tapping the Me tab while logged out does not switch tabs; the home tab stays current
        // while the login screen opens.
        assertEquals("the gate keeps the home tab", NavActivity.FRAGMENT_INDEX, tabs.getCurrentTab());
        Host.until(() -> Host.current() instanceof LoginActivity, 30000);

        Activity login = Host.typeLogin("13800138000", "123456");
        // Only after the login screen finishes and the nav screen is back in front does the tab
        // move to Me.
        Host.until(() -> login.isFinishing() && Host.current() == nav, 30000);
        assertEquals(NavActivity.FRAGMENT_ME, tabs.getCurrentTab());
        // iterator().next() reads the first session value only, so the check expects a single
        // session, bound to member 1.
        assertEquals(Integer.valueOf(1), server.shop.sessions.values().iterator().next());
    }

    @Test
    public void aGatedRouteLogsInFirstThenGoesOn() {
        NavActivity nav = Accounts.startLoggedOut();
        // The login callback makes the route open the login screen first. The target path travels
        // in the aRouter_target_path extra, which the next assertion reads.
        ARouter.getInstance().build("/chat/index").navigation(nav, new LoginNavigationCallbackImpl());
        Host.until(() -> Host.current() instanceof LoginActivity, 30000);
        assertEquals("/chat/index", Host.current().getIntent().getStringExtra("aRouter_target_path"));

        Host.typeLogin("13800138000", "123456");
        // After the login, navigation goes on to the original target, the chat screen.
        Host.until(() -> Host.current() instanceof ChatActivity, 30000);
    }

    @Test
    public void aLinkToAGatedRouteAsksForLoginAndItsReceiverCloses_soDoesALinkToNoRoute() {
        NavActivity nav = Accounts.startLoggedOut();
        // The link enters through the receiver activity. That activity finishes once it has handed
        // the path on, so it has finished by the time the login screen shows.
        Activity chatLink = Host.open(new Intent(nav, ArouterUrlReceiverActivity.class).setData(Uri.parse("eweishop://shop/chat/index")));
        Host.until(() -> Host.current() instanceof LoginActivity, 30000);
        assertEquals("/chat/index", Host.current().getIntent().getStringExtra("aRouter_target_path"));
        assertTrue(chatLink.isFinishing());

        Activity nowhere = Host.open(new Intent(nav, ArouterUrlReceiverActivity.class).setData(Uri.parse("eweishop://shop/no/such")));
        // For a path with no route, the test only checks that the receiver finishes.
        Host.until(nowhere::isFinishing, 30000);
    }

    @Test
    public void emptyMobileWrongPasswordAndUnknownMobileAreRefused() {
        NavActivity nav = Accounts.startLoggedOut();
        LoginActivity.start(nav, -1);
        Host.until(() -> Host.current() instanceof LoginActivity, 30000);

        Host.typeLogin("", "123456");
        // An empty mobile is refused at once, before any settle, while the later cases need
        // Host.settle for the server's answer.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        Host.settle();
        Host.typeLogin("13800138000", "654321");
        Host.settle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        Host.typeLogin("13900000000", "123456");
        Host.settle();
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.current() instanceof LoginActivity);
        // After three refusals the screen is still the login screen and the only session still
        // holds 0, unlike the 1 a successful login leaves.
        assertEquals(Integer.valueOf(0), server.shop.sessions.values().iterator().next());
    }
}
