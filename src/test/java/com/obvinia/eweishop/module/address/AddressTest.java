/*
 * Drives the address list and the address form end to end against the shared ShopServer, which
 * setUp resets before each test so every case starts from the seeded shop. Tests reach the screens
 * through the Me tab with openList. They fill the form with type and pickRegion, submit it with
 * save, and then read back the member's records that addresses() returns from the server. seed
 * appends records to that same list before a screen is opened, so the list loads them. The
 * checkout case registers this instance on the default EventBus only around one row tap, so
 * onPicked keeps the SelectAddressEvent from that tap alone.
 */
package com.obvinia.eweishop.module.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.easy.module.customerview.setting.EditSettingLayout;
import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.event.SelectAddressEvent;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.address.create.AddressCreateActivity;
import com.obvinia.eweishop.module.address.list.AddressListActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.nav.me.MeTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/** J30 the address list (pick, delete) and J31 the address form (region picker, default, checks). */
@RunWith(HostRunner.class)
public class AddressTest {
    private ShopServer server;
    /**
     * Set only by onPicked while this instance is registered; stays null until an event is posted.
     */
    private SelectAddressEvent picked;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    @Subscribe
    public void onPicked(SelectAddressEvent event) {
        // With EventBus's default thread mode the handler runs on the posting thread, so the field
        // can be read right after the tap that posts.
        picked = event;
    }

    /**
     * Records of member id 1: the list that seed appends to and that the assertions read after
     * each save or delete.
     */
    private List<JsonObject> addresses() {
        return server.shop.center.addresses(1);
    }

    /** An address of the seed member in Shanghai, as the shop keeps it. */
    private void seed(String id, String name, String isDefault) {
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        address.addProperty("name", name);
        address.addProperty("mobile", "13900001111");
        address.addProperty("province", "上海市");
        address.addProperty("city", "上海市");
        address.addProperty("area", "徐汇区");
        address.addProperty("address", "漕溪路1号");
        address.addProperty("province_code", "310000");
        address.addProperty("city_code", "310100");
        address.addProperty("area_code", "310104");
        // is_default is a string, "1" or "0", the same form the saving tests compare against.
        address.addProperty("is_default", isDefault);
        // Appending keeps seed order, so addresses().get(0) is the first seeded record and get(1)
        // the second.
        addresses().add(address);
    }

    /**
     * Each form field is an EditSettingLayout, so the text is set through that wrapper.
     */
    private static void type(Activity form, int id, String text) {
        ((EditSettingLayout) form.findViewById(id)).setText(text);
    }

    /** Picks province, city and area in the region picker over assets/city.json, by their names. */
    private static void pickRegion(Activity form, String... names) {
        // The area row opens the picker; each name is then looked up in the ListView of whichever
        // dialog is showing, so the levels are picked in the order given.
        form.findViewById(R.id.tv_addresscreate_county).performClick();
        for (String name : names) {
            // The looper runs before each lookup, so the dialog or the next level's list from the
            // previous click is in place.
            Host.settle();
            ListView list = find(Host.dialog().getWindow().getDecorView(), ListView.class);
            for (int i = 0; i < list.getCount(); i++) {
                // Items are compared with equals against the name, so a name missing from the list
                // clicks nothing and the next level is not reached.
                if (name.equals(list.getItemAtPosition(i))) {
                    list.performItemClick(null, i, i);
                }
            }
        }
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // For a view that is not a ViewGroup the loop condition fails at once, so leaves end the
        // recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap on save; the looper then runs, as between two taps of a finger. */
    private static void save(Activity form) {
        form.findViewById(R.id.et_addresscreate_save).performClick();
        // Running the looper lets a validation toast or the next screen appear before the caller
        // asserts.
        Host.settle();
    }

    private static Activity openList() {
        NavActivity nav = MeTest.openMe();
        nav.findViewById(R.id.rl_me_toaddresslist).performClick();
        // Either screen may come up: the list, or the form when the member has no address yet.
        Host.until(() -> Host.current() instanceof AddressListActivity || Host.current() instanceof AddressCreateActivity, 30000);
        return Host.settle();
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.recycler_list);
    }

    @Test
    public void aFirstAddressIsAddedFromTheMeTabWithTheRegionPicker() {
        Activity form = openList(); // with no address yet the list opens the form
        assertTrue(Host.screen(), form instanceof AddressCreateActivity);
        assertEquals("新建收货地址", Host.texts(form.findViewById(R.id.comm_title)).get(0));
        type(form, R.id.et_addresscreate_username, "张三");
        type(form, R.id.et_addresscreate_phone, "13900001111");
        pickRegion(form, "浙江省", "杭州市", "西湖区");
        assertEquals("浙江省 杭州市 西湖区", Host.texts(form.findViewById(R.id.tv_addresscreate_county)).get(0));
        type(form, R.id.et_addresscreate_detail, "文三路1号");
        save(form);
        // The list joins the region and street with no spaces, while the form shows the region
        // with spaces between its parts.
        Host.until(() -> Host.current() instanceof AddressListActivity && Host.screen().contains("地址：浙江省杭州市西湖区文三路1号"), 30000);

        JsonObject saved = addresses().get(0);
        assertEquals("330000/330100/330106", saved.get("province_code").getAsString() + "/"
                + saved.get("city_code").getAsString() + "/" + saved.get("area_code").getAsString());
        // The first address is saved as default even though the default switch was never touched.
        assertEquals("1", saved.get("is_default").getAsString());
    }

    @Test
    public void anAddressIsMadeDefaultInTheFormAndDeletedByALongPress() {
        seed("1", "张三", "1");
        seed("2", "李四", "0");
        Activity list = openList();
        // Both seeded rows must be laid out before child 1 can be addressed.
        Host.until(() -> rows(list).getChildCount() == 2, 30000);
        // Row 1 is the second seed, the one that is not default.
        rows(list).getChildAt(1).findViewById(R.id.iv_address_edit).performClick();
        Host.until(() -> Host.current() instanceof AddressCreateActivity && Host.screen().contains("李四"), 30000);
        Activity form = Host.current();
        assertEquals("修改收货地址", Host.texts(form.findViewById(R.id.comm_title)).get(0));
        // One click turns the switch on for this address.
        form.findViewById(R.id.switch_address_default).performClick();
        save(form);
        Host.until(() -> Host.current() == list, 30000);
        Host.settle();
        // Making the second address default clears the flag on the first, so exactly one record
        // stays default.
        assertEquals("0", addresses().get(0).get("is_default").getAsString());
        assertEquals("1", addresses().get(1).get("is_default").getAsString());

        // A long press on row 0 asks for deletion; the dialog's positive button confirms it.
        rows(list).getChildAt(0).performLongClick();
        ((MaterialDialog) Host.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Waits for the row count and the removed name's text both to be gone before checking the
        // server.
        Host.until(() -> rows(list).getChildCount() == 1 && !Host.texts(list.getWindow().getDecorView()).contains("张三"), 30000);
        assertEquals(1, addresses().size());
    }

    /** A finger held on a view past the long-press time, then lifted. */
    private static void hold(View view) {
        // Both events carry the same down time as the start of one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling past the long-press timeout, plus a margin, lets the pending long-press callback
        // fire while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        // The up event ends the gesture; the test then checks that the row was not picked as a tap
        // would pick it.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        Host.settle();
    }

    @Test
    public void pickingFromCheckoutPostsTheAddressAndCloses_aHeldRowIsDeletedInstead() {
        NavActivity nav = MeTest.openMe();
        seed("7", "王五", "1");
        seed("8", "赵六", "0");
        AddressListActivity.start(nav, null, true); // as checkout opens it
        Host.until(() -> Host.current() instanceof AddressListActivity && rows(Host.current()).getChildCount() == 2, 30000);
        Activity list = Host.current();
        // Holding row 1 must open the delete question rather than pick the address and close the
        // list.
        hold(rows(list).getChildAt(1));
        assertTrue(Host.screen(), Host.screen().contains("删除地址？"));
        assertFalse("a held row is not picked", list.isFinishing());
        ((MaterialDialog) Host.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Host.until(() -> rows(list).getChildCount() == 1, 30000);
        assertEquals(1, addresses().size());
        // Only the record with id "7" remains, because the held row was the second seed.
        assertEquals("7", addresses().get(0).get("id").getAsString());
        // Registering just around the tap keeps earlier events from setting picked; the finally
        // block unregisters even on failure, so the shared bus holds no stale subscriber.
        EventBus.getDefault().register(this);
        try {
            rows(list).getChildAt(0).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The event carries the tapped row's id, name and area.
        assertEquals("7 王五 徐汇区", picked.id + " " + picked.name + " " + picked.area);
        assertTrue(list.isFinishing());
    }

    @Test
    public void theFormChecksNameMobileAndRegionBeforeSaving() {
        // No address is seeded, so openList returns the form.
        Activity form = openList();
        // An empty form is refused first for the name; the next saves show that the mobile and
        // then the region are checked in that order.
        save(form);
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_addresscreate_username, "张三");
        // A seven-digit mobile is rejected with its own toast.
        type(form, R.id.et_addresscreate_phone, "1390000");
        save(form);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_addresscreate_phone, "13900001111");
        save(form);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // None of the refused saves reaches the shop, and the form stays in front.
        assertTrue(addresses().isEmpty());
        assertTrue(Host.current() == form);
    }
}
