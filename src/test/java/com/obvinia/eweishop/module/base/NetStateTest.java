/*
 * Checks how screens react to the network and to answers from the shop, against the ShopServer
 * fake that setUp resets. network() sets the shadow ConnectivityManager's active network and
 * broadcasts CONNECTIVITY_ACTION so that the app's receivers react. noNetBar then finds the
 * warning bar among the views held by the shadow window manager. The session tests change
 * server.shop.sessions behind the app's back, trigger a request or a fresh launch, and check the
 * session that SpManager stores afterwards. The closed-shop test changes the seeded shop status
 * and expects the closed dialog both on a list and at the next launch.
 */
package com.obvinia.eweishop.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.utils.SpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;

import shopserver.ShopServer;

/** What every screen does about the network and the shop's answers: no network, an expired login, a closed shop. */
@RunWith(HostRunner.class)
public class NetStateTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /** The no-network bar that the screen put over itself, or null. */
    private static View noNetBar(Activity activity) {
        // The bar is added as a separate window view, so it is looked for among the window
        // manager's views; the first view that contains tv_no_net is returned.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view.findViewById(R.id.tv_no_net) != null) {
                return view;
            }
        }
        return null;
    }

    /** The host's network goes up or down, and the system tells the apps. */
    private static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Availability stays true in both cases; only the detailed state and the connected flag
        // follow the argument.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
        // Changing the shadow state notifies nobody; the broadcast is what the app's receivers
        // listen for.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.settle();
    }

    @Test
    public void losingTheNetworkShowsTheBarThatOpensTheSettings_untilItIsBack() {
        Activity nav = Host.start();
        // While the network is still connected at start there is no bar.
        assertEquals(null, noNetBar(nav));
        network(false);
        View bar = noNetBar(nav);
        assertTrue(Host.texts(bar).contains("网络连接不可用，点击设置网络"));
        bar.findViewById(R.id.tv_no_net).performClick();
        // The tap starts the wireless settings intent, which the shadow application records
        // instead of opening.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        network(true);
        // Once the network is back the bar is removed.
        assertEquals(null, noNetBar(nav));
    }

    @Test
    public void anExpiredLoginGetsANewSessionAndOpensTheLogin() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        String session = SpManager.getSessionId();
        // The shop ends the login (it expired): the session no longer has a member.
        server.shop.sessions.put(session, 0);
        // Tapping this home-page item sends a request under the session that no longer has a
        // member.
        Host.click(nav.findViewById(R.id.ll_index_view_container), "满100元可用");
        Host.until(() -> Host.current() instanceof LoginActivity, 30000);
        assertFalse(SpManager.isLogined());
        // A new session replaces the old one, and the shop knows the new key.
        assertNotEquals(session, SpManager.getSessionId());
        assertTrue(server.shop.sessions.containsKey(SpManager.getSessionId()));
    }

    @Test
    public void aSessionTheShopNoLongerKnowsIsReplacedAtTheNextStart() {
        Host.startLoggedIn("13800138000", "123456");
        String session = SpManager.getSessionId();
        // Unlike the expiry case, the key is removed outright, so the shop no longer knows this
        // session at all.
        server.shop.sessions.remove(session);
        // A fresh launch checks the stored session with the shop.
        Host.launch();
        Host.until(() -> Host.current() instanceof NavActivity, 30000);
        assertFalse(SpManager.isLogined());
        assertNotEquals(session, SpManager.getSessionId());
        assertTrue(server.shop.sessions.containsKey(SpManager.getSessionId()));
    }

    @Test
    public void aClosedShopShowsItsMessageAndHours_onAListAndAtTheNextStart() {
        Activity nav = Host.start();
        // The shop status is changed in the seeded settings that the server answers from.
        server.shop.seed.getAsJsonObject("shop_set").getAsJsonObject("shop_status").addProperty("status", 0);
        Host.click(nav, "全部商品");
        Host.until(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.tv_shopclose) != null, 30000);
        assertTrue(Host.screen(), Host.texts(Host.dialog().getWindow().getDecorView())
                .containsAll(Arrays.asList("店铺暂停营业，请在营业时间再来", "营业时间: 09:00-22:00")));
        // The dialog is closed before the relaunch, so the wait that follows sees only the dialog
        // opened by the new start.
        Host.dialog().findViewById(R.id.iv_close).performClick();

        // The next start checks the stored session: the shop answers that it is closed.
        Host.launch();
        Host.until(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.tv_shopclose) != null, 30000);
        // served records the request paths, which shows that the closed answer came from the login
        // check.
        assertTrue(server.served.contains("shop/client/check-login"));
        // The closed answer keeps the app from reaching the main screen.
        assertFalse(Host.current() instanceof NavActivity);
    }
}
