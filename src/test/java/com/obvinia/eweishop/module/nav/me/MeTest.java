/*
 * Checks the Me tab for a logged-in member and logging out from it. openMe logs the seed member
 * in, selects the Me tab, and waits for the member's name; BalanceTest reuses it to reach the
 * balance screen. The logout test compares the stored session id before and after logout against
 * the server's session map.
 */
package com.obvinia.eweishop.module.nav.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.nav.me.balance.BalanceActivity;
import com.obvinia.eweishop.utils.SpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import shopserver.ShopServer;

/** J18 the Me tab (its points-mall entry is not available) and J28 logging out from it. */
@RunWith(HostRunner.class)
public class MeTest {
    /**
     * Reset before each test, so sessions from earlier tests are gone.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /** Logs the seed member in and opens the Me tab, showing the member's data. */
    public static NavActivity openMe() {
        // Logs in with the seed member's phone and password.
        NavActivity nav = (NavActivity) Host.startLoggedIn("13800138000", "123456");
        ((ViewGroup) nav.findViewById(R.id.tab_nav_bottom)).getChildAt(NavActivity.FRAGMENT_ME).performClick();
        // Waits up to 30 seconds until the member's name "小明" is drawn, so the tab shows loaded
        // data before callers read it.
        Host.until(() -> Host.texts(nav.findViewById(R.id.fl_nav_content)).contains("小明"), 30000);
        return nav;
    }

    @Test
    public void showsTheMemberAndOpensTheBalance() {
        NavActivity nav = openMe();
        String me = Host.texts(nav.findViewById(R.id.fl_nav_content)).toString();
        // Member level, balance 100.00, points 200 and the unpaid-orders entry all come from the
        // seed member.
        assertTrue(me, me.contains("普通会员") && me.contains("余额:100.00") && me.contains("积分:200") && me.contains("待付款"));
        Host.click(nav, "积分商城");
        // The points-mall entry opens no screen, only a dialog. It is closed with its button, and
        // the test waits for it to be gone before tapping the balance row.
        Host.until(() -> Host.dialog() != null, 10000);
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("该功能暂不可用"));
        Host.click(Host.dialog().getWindow().getDecorView(), "我知道了");
        Host.until(() -> Host.dialog() == null, 10000);
        nav.findViewById(R.id.rl_balance).performClick();
        Host.until(() -> Host.current() instanceof BalanceActivity && Host.screen().contains("100.0"), 30000);
    }

    @Test
    public void logoutDropsTheSessionGetsANewOneAndOpensLogin() {
        NavActivity nav = openMe();
        // The session id is kept before logout to check that the server drops it.
        String oldSession = SpManager.getSessionId();
        Host.click(nav, "退出登录");
        ((MaterialDialog) Host.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Host.until(() -> Host.current() instanceof LoginActivity, 30000);

        // After logout the app no longer counts as logged in, and the server no longer knows the
        // old session.
        assertFalse(SpManager.isLogined());
        assertFalse(server.shop.sessions.containsKey(oldSession));
        // The app stores a new session id that the server knows, and the server maps it to 0.
        assertTrue(server.shop.sessions.containsKey(SpManager.getSessionId()));
        assertEquals(Integer.valueOf(0), server.shop.sessions.get(SpManager.getSessionId()));
    }
}
