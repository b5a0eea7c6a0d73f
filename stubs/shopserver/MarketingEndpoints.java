package shopserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Coupons, group buying and flash sales. */
public class MarketingEndpoints {
    private final Shop shop;
    /** The coupons each member holds (by member id), as the coupon screens read them. */
    public final Map<Integer, List<JsonObject>> memberCoupons = new HashMap<>();

    MarketingEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
    }
}
