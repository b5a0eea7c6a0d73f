/*
 * Checks the points log. The seed member gets two credit changes and one balance change through
 * the shop's account center. The log screen, opened from the Me tab, must then show only the
 * credit lines, newest first.
 */
package com.obvinia.eweishop.module.nav.me.score;

import static org.junit.Assert.assertTrue;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.nav.me.MeTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import shopserver.Shop;
import shopserver.ShopServer;

/** J36 the points log. */
@RunWith(HostRunner.class)
public class ScoreTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    @Test
    public void thePointsLogListsThePointChangesOnlyNewestFirst() {
        Shop.Member member = server.shop.members.get(0);
        server.shop.center.changeCredit(member, 30, "签到奖励");
        server.shop.center.changeBalance(member, -20, "订单支付 SN1");
        server.shop.center.changeCredit(member, -10, "订单抵扣 SN2");
        NavActivity nav = MeTest.openMe();
        nav.findViewById(R.id.rl_score).performClick();
        Host.until(() -> Host.current() instanceof ScoreActivity && Host.screen().contains("签到奖励"), 30000);
        String screen = Host.screen();
        // The -10 was logged after the +30, so it must come first, and the -20 balance payment
        // must not appear at all.
        assertTrue(screen, screen.indexOf("-10") < screen.indexOf("+30") && screen.contains("订单抵扣 SN2") && !screen.contains("订单支付"));
    }
}
