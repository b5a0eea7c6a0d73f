package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/** The member centre: member data, addresses, balance and recharge, withdrawals, points, footprint, stores. */
public class CenterEndpoints {
    private final Shop shop;
    /** The balance (type 0) and points (type 1) logs of all members, newest last. */
    public final List<JsonObject> financeLog = new ArrayList<>();
    /** The rewards given, by what they were given for ("comer:<member id>", "recharge:<order id>", "consume:<order id>"). */
    final Map<String, JsonObject> rewardsGiven = new HashMap<>();
    /** The delivery addresses of each member by member id, in the order they were added. */
    private final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    private int lastAddressId;

    CenterEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
        server.on("shop/client/member/center", req -> {
            Shop.Member member = req.member();
            JsonObject data = new JsonObject();
            data.addProperty("id", String.valueOf(member.id));
            data.addProperty("avatar", member.avatar);
            data.addProperty("nickname", member.nickname);
            data.addProperty("mobile", member.mobile);
            data.addProperty("level_name", member.level_name);
            data.addProperty("balance", String.format(Locale.ROOT, "%.2f", member.balance));
            data.addProperty("credit", String.valueOf(member.credit));
            int coupons = 0;
            for (JsonObject coupon : shop.marketing.coupons(member.id)) {
                coupons += coupon.get("status").getAsInt() == 0 ? 1 : 0;
            }
            data.addProperty("coupon", coupons);
            data.addProperty("credit_switch", 1);
            JsonObject payload = StartEndpoints.field("member", data);
            payload.add("order", orderCounts(member));
            payload.addProperty("comment_open", true);
            return payload;
        });
        registerAddresses(server);
        server.on("shop/client/activity/reward-message", req -> {
            Shop.Member member = req.member();
            String type = req.need("activity_type");
            if ("comer".equals(type)) {
                return rewardsGiven.get("comer:" + member.id);
            }
            String orderId = req.need("order_id");
            if ("consume".equals(type)) {
                for (JsonObject order : shop.orders.orders) {
                    if (orderId.equals(order.get("id").getAsString()) && order.get("member_id").getAsInt() == member.id
                            && !"0".equals(order.get("status").getAsString()) && !"-1".equals(order.get("status").getAsString())) {
                        JsonObject rule = shop.seed.getAsJsonObject("rewards").getAsJsonObject("consume");
                        if (order.get("pay_price").getAsDouble() >= rule.get("min_price").getAsDouble()) {
                            give(member, "consume:" + orderId, rule, "消费奖励");
                        }
                    }
                }
            }
            return rewardsGiven.get(type + ":" + orderId);
        });
    }

    /** A member's delivery addresses: {id, name, mobile, province, city, area, address, *_code, is_default "1"/"0"}. */
    public List<JsonObject> addresses(int memberId) {
        return addresses.computeIfAbsent(memberId, id -> new ArrayList<>());
    }

    private void registerAddresses(ShopServer server) {
        server.on("shop/client/member/center/address-list", req ->
                StartEndpoints.field("list", MarketingEndpoints.page(addresses(req.member().id), req.getInt("page", 1), 20)));
        server.on("shop/client/member/center/save-address", req -> {
            Shop.Member member = req.member();
            if ("GET".equals(req.method)) {
                return StartEndpoints.field("data", address(member, req.need("address_id")));
            }
            JsonObject address = req.get("id") == null ? new JsonObject() : address(member, req.get("id"));
            String name = req.need("name");
            String mobile = req.need("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new ShopError(-1, "手机号码不正确");
            }
            String province = req.need("province_code");
            String city = req.need("city_code");
            String area = req.need("area_code");
            JsonObject regions = shop.seed.getAsJsonObject("regions");
            // Region codes nest: a province XX0000, its cities XXYY00, their areas XXYYZZ.
            if (!regions.has(province) || !regions.has(city) || !regions.has(area) || !province.endsWith("0000")
                    || !city.startsWith(province.substring(0, 2)) || !area.startsWith(city.substring(0, 4)) || area.equals(city)) {
                throw new ShopError(-1, "请选择所在地区");
            }
            List<JsonObject> list = addresses(member.id);
            if (!address.has("id")) {
                address.addProperty("id", String.valueOf(++lastAddressId));
                list.add(address);
            }
            address.addProperty("name", name);
            address.addProperty("mobile", mobile);
            address.addProperty("province", regions.get(province).getAsString());
            address.addProperty("city", regions.get(city).getAsString());
            address.addProperty("area", regions.get(area).getAsString());
            address.addProperty("address", req.need("address"));
            address.addProperty("province_code", province);
            address.addProperty("city_code", city);
            address.addProperty("area_code", area);
            // One default address: a new default takes it from the others; the first address is the default.
            boolean isDefault = "1".equals(req.get("is_default")) || list.size() == 1;
            for (JsonObject other : list) {
                if (isDefault && other != address) {
                    other.addProperty("is_default", "0");
                }
            }
            address.addProperty("is_default", isDefault ? "1" : "0");
            return StartEndpoints.field("id", address.get("id").getAsString());
        });
        server.on("shop/client/member/center/address-del", req -> {
            Shop.Member member = req.member();
            List<JsonObject> list = addresses(member.id);
            JsonObject address = address(member, req.need("id"));
            list.remove(address);
            if ("1".equals(address.get("is_default").getAsString()) && !list.isEmpty()) {
                list.get(0).addProperty("is_default", "1");
            }
            return null;
        });
    }

    private JsonObject address(Shop.Member member, String id) throws ShopError {
        for (JsonObject address : addresses(member.id)) {
            if (address.get("id").getAsString().equals(id)) {
                return address;
            }
        }
        throw new ShopError(-1, "地址不存在");
    }

    /** The newcomer reward of a member who just joined, if the shop gives one. */
    public void welcome(Shop.Member member) {
        give(member, "comer:" + member.id, shop.seed.getAsJsonObject("rewards").getAsJsonObject("comer"), "新人奖励");
    }

    /** Gives the balance and points of a rule once for a cause, and remembers them as its reward message. */
    private void give(Shop.Member member, String cause, JsonObject rule, String details) {
        if (rewardsGiven.containsKey(cause)) {
            return;
        }
        JsonObject rewards = new JsonObject();
        double balance = rule.has("balance") ? rule.get("balance").getAsDouble() : 0;
        int credit = rule.has("credit") ? rule.get("credit").getAsInt() : 0;
        if (balance > 0) {
            changeBalance(member, balance, details);
            rewards.add("balance", reward("balance", String.format(Locale.ROOT, "%.2f", balance)));
        }
        if (credit > 0) {
            changeCredit(member, credit, details);
            rewards.add("credit", reward("credit", String.valueOf(credit)));
        }
        rewardsGiven.put(cause, rewards);
    }

    private JsonObject reward(String type, String value) {
        JsonObject reward = new JsonObject();
        reward.addProperty("id", String.valueOf(rewardsGiven.size() + 1));
        reward.addProperty("reward_type", type);
        reward.addProperty("reward_value", value);
        return reward;
    }

    /** The member's orders by state: unpaid, to send, sent, done with a goods not reviewed, with an open refund. */
    private JsonObject orderCounts(Shop.Member member) {
        int[] counts = new int[5];
        for (JsonObject order : shop.orders.orders) {
            if (order.get("member_id").getAsInt() != member.id || order.has("deleted")) {
                continue;
            }
            String status = order.get("status").getAsString();
            counts[0] += "0".equals(status) ? 1 : 0;
            counts[1] += "1".equals(status) ? 1 : 0;
            counts[2] += "2".equals(status) ? 1 : 0;
            boolean unreviewed = false;
            boolean refunding = false;
            for (JsonElement line : order.getAsJsonArray("order_goods")) {
                String lineId = line.getAsJsonObject().get("id").getAsString();
                refunding |= "1".equals(line.getAsJsonObject().get("refund_status").getAsString());
                boolean reviewed = false;
                for (JsonObject comment : shop.orders.comments) {
                    reviewed |= lineId.equals(comment.get("order_goods_id").getAsString());
                }
                unreviewed |= !reviewed;
            }
            counts[3] += "3".equals(status) && unreviewed ? 1 : 0;
            counts[4] += refunding ? 1 : 0;
        }
        JsonObject order = new JsonObject();
        String[] names = {"non_pay", "non_send", "send", "non_comment", "refund"};
        for (int i = 0; i < names.length; i++) {
            order.addProperty(names[i], counts[i]);
        }
        return order;
    }

    /** Changes a member's balance and logs it (e.g. a recharge, a payment with the balance). */
    public void changeBalance(Shop.Member member, double change, String details) {
        member.balance = Math.round((member.balance + change) * 100) / 100.0;
        log(member, 0, String.format(Locale.ROOT, "%.2f", change), details);
    }

    /** Changes a member's points and logs it. */
    public void changeCredit(Shop.Member member, int change, String details) {
        member.credit += change;
        log(member, 1, String.valueOf(change), details);
    }

    private void log(Shop.Member member, int type, String change, String details) {
        JsonObject entry = new JsonObject();
        entry.addProperty("member_id", member.id);
        entry.addProperty("type", type);
        entry.addProperty("change_value", change);
        entry.addProperty("details", details);
        entry.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        financeLog.add(entry);
    }
}
