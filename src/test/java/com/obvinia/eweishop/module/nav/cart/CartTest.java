/*
 * Runs the cart tab against lines seeded on the server before login. Totals and the checkout count
 * are read from the bottom bar, each change is checked both on screen and in
 * server.shop.orders.carts, and checkout opens the confirm screen. row finds a line of the cart
 * list by adapter position.
 */
package com.obvinia.eweishop.module.nav.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.orders.Buyer;
import com.obvinia.eweishop.module.orders.confirm.OrderConfirmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The cart tab: its lines and totals, quantities, selection, deleting, and on to checkout. */
@RunWith(HostRunner.class)
public class CartTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    @Test
    public void cartTabShowsTotals_changesQuantitySelectionAndDeletes_thenChecksOut() {
        // Goods 1, option 101 at ¥59 × 2 = 118, plus goods 3 with no option at ¥49.9 gives ¥167.9
        // and a count of 3.
        Buyer.inCart(server, "1", "101", 2);
        Buyer.inCart(server, "3", "0", 1);
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        Host.click(nav, "购物车");
        Host.until(() -> Buyer.text(nav, R.id.tv_total_price).equals("¥ 167.9"), 30000);
        assertEquals("结算(3)", Buyer.text(nav, R.id.tv_buy));
        assertTrue(Host.screen(), Host.texts(nav.getWindow().getDecorView()).contains("不锈钢保温杯"));

        // Plus on row 0 raises it to 3: 177 + 49.9 = 226.9, and the server line's total becomes 3.
        row(nav, 0).findViewById(R.id.tv_plus).performClick();
        Host.until(() -> Buyer.text(nav, R.id.tv_total_price).equals("¥ 226.9"), 10000);
        assertEquals("3", server.shop.orders.carts.get(1).get(0).get("total").getAsString());

        // Unselecting row 1 takes its 49.9 out of the total, leaving ¥177; the count stays 3, the
        // quantity of the one selected line.
        row(nav, 1).findViewById(R.id.rl_checkbox).performClick();
        Host.until(() -> Buyer.text(nav, R.id.tv_total_price).equals("¥ 177"), 10000);
        assertEquals("结算(3)", Buyer.text(nav, R.id.tv_buy));

        // The right-hand button of row 1 deletes that line, leaving one line both in the list and
        // on the server.
        row(nav, 1).findViewById(R.id.tv_right).performClick();
        Host.until(() -> list(nav).getAdapter().getItemCount() == 1, 10000);
        assertEquals(1, server.shop.orders.carts.get(1).size());

        nav.findViewById(R.id.tv_buy).performClick();
        Host.until(() -> Host.current() instanceof OrderConfirmActivity, 10000);
    }

    @Test
    public void checkAllTogglesEveryLine_clearingEmptiesTheCart() {
        Buyer.inCart(server, "1", "103", 1);
        Buyer.inCart(server, "2", "201", 1);
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        Host.click(nav, "购物车");
        Host.until(() -> Buyer.text(nav, R.id.tv_total_price).equals("¥ 194"), 30000);

        // With every line selected, check-all unselects them all: total ¥0, the first server line
        // marked unselected and checkout disabled.
        nav.findViewById(R.id.rl_check_all).performClick();
        Host.until(() -> Buyer.text(nav, R.id.tv_total_price).equals("¥ 0"), 10000);
        assertEquals(false, server.shop.orders.carts.get(1).get(0).get("is_selected").getAsBoolean());
        assertEquals(false, nav.findViewById(R.id.tv_buy).isEnabled());

        // In edit mode, delete removes all the lines and the empty view shows.
        Host.click(nav, "编辑");
        nav.findViewById(R.id.tv_delete).performClick();
        Host.until(() -> nav.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE, 10000);
        assertTrue(server.shop.orders.carts.get(1).isEmpty());
    }

    @Test
    public void quantityDialog_stopsAtTheStock_cancelLeavesTheRowShowingTheNewQuantity() {
        Buyer.inCart(server, "3", "0", 1);
        // Stock 2 is set on the seed goods at index 2, so the dialog allows at most two.
        server.shop.seed.getAsJsonArray("goods").get(2).getAsJsonObject().addProperty("stock", "2");
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        Host.click(nav, "购物车");
        Host.until(() -> Buyer.text(nav, R.id.tv_total_price).equals("¥ 49.9"), 30000);

        row(nav, 0).findViewById(R.id.et_goods_num).performClick();
        Host.until(() -> Host.dialog() != null, 10000);
        View dialog = Host.dialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_plus).performClick();
        // One plus in the dialog reaches the cart at once: 2 × 49.9 = ¥99.8.
        Host.until(() -> Buyer.text(nav, R.id.tv_total_price).equals("¥ 99.8"), 10000);
        dialog.findViewById(R.id.tv_plus).performClick();
        Host.settle();
        // A third unit is refused with a toast, and the server keeps 2.
        assertEquals("超过最大购买数", ShadowToast.getTextOfLatestToast());
        assertEquals("2", server.shop.orders.carts.get(1).get(0).get("total").getAsString());

        Host.click(dialog, "取消");
        Host.until(() -> Host.dialog() == null, 10000);
        // Cancel closes the dialog without undoing the change: the row and the checkout count
        // still show 2.
        assertEquals("2", ((TextView) row(nav, 0).findViewById(R.id.et_goods_num)).getText().toString());
        assertEquals("结算(2)", Buyer.text(nav, R.id.tv_buy));
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_list);
    }

    static View row(Activity activity, int position) {
        return Buyer.row(activity, R.id.recycler_list, position);
    }
}
