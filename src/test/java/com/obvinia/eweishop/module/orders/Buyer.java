package com.obvinia.eweishop.module.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.utils.SpManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** What the order tests share: the seed member's cart filled as the item screen leaves it, and reading the screen. */
public final class Buyer {
    private Buyer() {
    }

    /** Puts a line in the seed member's cart, selected, as the item screen's "add to cart" leaves it. */
    public static void inCart(ShopServer server, String goodsId, String optionId, int total) {
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", goodsId);
        line.addProperty("option_id", optionId);
        line.addProperty("total", String.valueOf(total));
        line.addProperty("is_selected", true);
        server.shop.orders.carts.computeIfAbsent(1, id -> new ArrayList<>()).add(line);
    }

    /** Gives the seed member a default delivery address, as the address screen leaves it (浙江省杭州市西湖区文三路1号). */
    public static void address(ShopServer server) {
        JsonObject address = new JsonObject();
        String[][] fields = {{"id", "1"}, {"name", "小明"}, {"mobile", "13800138000"}, {"province", "浙江省"}, {"city", "杭州市"},
                {"area", "西湖区"}, {"address", "文三路1号"}, {"province_code", "330000"}, {"city_code", "330100"},
                {"area_code", "330106"}, {"is_default", "1"}};
        for (String[] field : fields) {
            address.addProperty(field[0], field[1]);
        }
        server.shop.center.addresses(1).add(address);
    }

    /**
     * Sends a request to the stand-in shop on the app's session, as the app's own calls do (for an order the test
     * needs before its screens are opened). Returns the reply; a non-zero error fails the test.
     */
    public static JsonObject post(String path, String... params) {
        JsonObject reply = call(path, params);
        if (reply.get("error").getAsInt() != 0) {
            throw new AssertionError(path + ": " + reply);
        }
        return reply;
    }

    /** Sends a request the shop must refuse; returns the message it refuses it with. */
    public static String refused(String path, String... params) {
        JsonObject reply = call(path, params);
        if (reply.get("error").getAsInt() == 0) {
            throw new AssertionError(path + " was accepted: " + reply);
        }
        return reply.get("message").getAsString();
    }

    private static JsonObject call(String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int k = 0; k < params.length; k += 2) {
                form.append(k == 0 ? "" : "&").append(URLEncoder.encode(params[k], "UTF-8")).append('=')
                        .append(URLEncoder.encode(params[k + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(ShopServer.shared().url() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("session-id", SpManager.getSessionId());
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Places an order of one goods for pickup at store 1, unpaid; returns its id. */
    public static int pickupOrder(String goodsId, String optionId, int total) {
        return post("shop/client/order/create", "goods_info[0][goods_id]", goodsId, "goods_info[0][option_id]", optionId,
                "goods_info[0][total]", String.valueOf(total), "dispatch_type", "2", "address_id", "1", "coupon_id", "0",
                "credit", "0", "balance", "0", "buyer_name", "小明", "buyer_mobile", "13800138000", "pay_type", "online")
                .getAsJsonObject("order").get("id").getAsInt();
    }

    /** Places an order of one goods sent by express to the default address, unpaid; returns its id. */
    public static int expressOrder(String goodsId, int total) {
        return post("shop/client/order/create", "goods_info[0][goods_id]", goodsId, "goods_info[0][total]", String.valueOf(total),
                "dispatch_type", "1", "address_id", "", "pay_type", "online").getAsJsonObject("order").get("id").getAsInt();
    }

    /** Pays an order with the balance. */
    public static void paid(int orderId) {
        post("shop/client/order/pay", "order_id", String.valueOf(orderId), "payment_id", "3");
    }

    /** In the pay pop-up that is shown, picks a pay type and confirms. */
    public static void pay(Activity activity, int payTypeId) {
        Host.until(() -> popup() != null && popup().getContentView().findViewById(payTypeId).getVisibility() == View.VISIBLE, 10000);
        View content = popup().getContentView();
        content.findViewById(payTypeId).performClick();
        content.findViewById(R.id.tv_confirm).performClick();
        Host.settle();
    }

    public static PopupWindow popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window : null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list with the id that is on screen (of the pages of a pager, the one shown). */
    public static RecyclerView shownList(Activity activity, int listId) {
        List<View> found = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), listId, found);
        for (View view : found) {
            if (view.getGlobalVisibleRect(new Rect())) {
                return (RecyclerView) view;
            }
        }
        throw new AssertionError("no list shown on " + Host.screen());
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                collect(((ViewGroup) view).getChildAt(k), id, found);
            }
        }
    }

    /** The row view at a position of a list. */
    public static View row(Activity activity, int listId, int position) {
        return ((RecyclerView) activity.findViewById(listId)).getLayoutManager().findViewByPosition(position);
    }
}
