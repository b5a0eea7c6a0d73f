package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Cart, checkout, payment, orders, refunds, logistics and reviews of bought goods. */
public class OrderEndpoints {
    private final Shop shop;
    /** Every order of the shop, as the order screens read it (id, member_id, status, goods, prices, ...). */
    public final List<JsonObject> orders = new ArrayList<>();

    OrderEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
    }
}
