/*
 * Covers choosing a pickup store at checkout in three location cases: permission refused through
 * the dialog's 拒绝 button, permission granted with no position, and permission granted with a
 * simulated GPS position. Each test reaches the confirm screen with InvoiceTest.toCheckout,
 * switches to pickup and waits for the default store's name. It then opens StoreSelectActivity
 * from the pickup row. The picked row's name, and its distance when there is one, come back to the
 * same confirm activity. Distances are shown only when there is a position, so no "km" text
 * appears in the first two cases.
 */
package com.obvinia.eweishop.module.bizstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.invoice.InvoiceTest;
import com.obvinia.eweishop.module.orders.Buyer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/** J40 picking a pickup store at checkout, with the location refused (no distances) or given, back through SelectStoreEvent. */
@RunWith(HostRunner.class)
public class StoreSelectTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    @Test
    public void withTheLocationRefusedTheStoresAreListedWithoutDistanceAndTheOnePickedGoesBack() {
        Activity confirm = InvoiceTest.toCheckout(server);
        confirm.findViewById(R.id.tv_ordercreate_take_pickup).performClick();
        Host.until(() -> Host.dialog() != null, 10000);
        // Refuses the location permission that choosing pickup asks for.
        Host.click(Host.dialog().getWindow().getDecorView(), "拒绝");
        // Without a position the default store is 人民路自提点.
        Host.until(() -> Buyer.text(confirm, R.id.tv_takepick_stroe_name).equals("人民路自提点"), 10000);

        confirm.findViewById(R.id.rl_take_pick).performClick(); // the pickup row
        Host.until(() -> Host.current() instanceof StoreSelectActivity && Host.dialog() != null, 30000);
        // The store screen asks for the permission again and is refused again.
        Host.click(Host.dialog().getWindow().getDecorView(), "拒绝");
        Activity stores = Host.current();
        RecyclerView list = stores.findViewById(R.id.rv_storeselect);
        Host.until(() -> list.getChildCount() == 2, 30000);
        assertFalse(Host.screen(), Host.screen().contains("km"));
        // Row 1 is the other store; picking it returns to checkout.
        Host.click(list.getChildAt(1), "滨江自提点");
        // The same confirm instance comes back to the front, showing the picked name.
        Host.until(() -> Host.current() == confirm && Buyer.text(confirm, R.id.tv_takepick_stroe_name).equals("滨江自提点"), 30000);
    }

    @Test
    public void withTheLocationAllowedButNoFixTheStoresAreStillListed() {
        Activity confirm = InvoiceTest.toCheckout(server);
        // Granting beforehand means no permission dialog is shown, and no position is ever
        // simulated.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        confirm.findViewById(R.id.tv_ordercreate_take_pickup).performClick();
        // With no position the default is the same as when the permission is refused.
        Host.until(() -> Buyer.text(confirm, R.id.tv_takepick_stroe_name).equals("人民路自提点"), 30000);
        confirm.findViewById(R.id.rl_take_pick).performClick();
        Host.until(() -> Host.current() instanceof StoreSelectActivity, 30000);
        RecyclerView list = Host.current().findViewById(R.id.rv_storeselect);
        Host.until(() -> list.getChildCount() == 2, 30000);
        assertFalse(Host.screen(), Host.screen().contains("km"));
    }

    @Test
    public void withAPositionTheStoresAreListedNearestFirstWithTheirDistancesAndThePickedOneKeepsItsOwn() {
        Activity confirm = InvoiceTest.toCheckout(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.21);
        here.setLongitude(120.21);
        // The shadow LocationManager hands the app a position at the point set above.
        shadowOf(confirm.getSystemService(LocationManager.class)).simulateLocation(here);
        confirm.findViewById(R.id.tv_ordercreate_take_pickup).performClick();
        // With a position the nearer store becomes the default and its distance is shown.
        Host.until(() -> Buyer.text(confirm, R.id.tv_takepick_stroe_distance).equals("0.26km"), 10000);
        assertEquals("滨江自提点", Buyer.text(confirm, R.id.tv_takepick_stroe_name));

        confirm.findViewById(R.id.rl_take_pick).performClick();
        Host.until(() -> Host.current() instanceof StoreSelectActivity, 10000);
        RecyclerView list = Host.current().findViewById(R.id.rv_storeselect);
        Host.until(() -> list.getChildCount() == 2, 10000);
        // The (?s) flag lets the dots span the line breaks in the screen text; the pattern
        // requires the nearer store and its distance before the farther one.
        assertTrue(Host.screen(), Host.screen().matches("(?s).*滨江自提点.*0\\.26km.*人民路自提点.*8\\.87km.*"));
        Host.click(list.getChildAt(1), "人民路自提点");
        // Picking the farther store carries its own distance back to checkout, not the default's.
        Host.until(() -> Host.current() == confirm && Buyer.text(confirm, R.id.tv_takepick_stroe_distance).equals("8.87km"), 10000);
    }
}
