/*
 * Serves the member-centre routes of the shop server from in-memory lists and maps, mostly reading
 * the shop's seed data and the goods and orders state. Every balance or points change goes through
 * changeBalance or changeCredit, which append an entry to financeLog. give pays a reward only once
 * per cause key and keeps it in rewardsGiven, where the reward-message route reads it back. A
 * recharge created by the pay route stays unpaid, status "0", until rechargePaidByWallet is
 * called. That call credits the amount and then gives the reward of the highest activity rule the
 * amount reaches. Withdrawals take the balance at once and stay in status "0".
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/** Part of the stand-in shop server (see ShopServer). The member centre: member data, addresses, balance and recharge, withdrawals, points, footprint, stores. */
public class CenterEndpoints {
    private final Shop shop;
    /** The balance (type 0) and points (type 1) logs of all members, newest last. */
    public final List<JsonObject> financeLog = new ArrayList<>();
    /** The rewards given, by what they were given for ("comer:<member id>", "recharge:<order id>", "consume:<order id>"). */
    final Map<String, JsonObject> rewardsGiven = new HashMap<>();
    /** The delivery addresses of each member by member id, in the order they were added. */
    private final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    private int lastAddressId;
    /** Recharges asked for: {id, member_id, order_no, amount, type, status "0" unpaid / "1" paid, create_time}. */
    public final List<JsonObject> recharges = new ArrayList<>();
    /** Balance withdrawals: {id, member_id, type, apply_price, charge, final_price, status, apply_time, ...}, newest last. */
    public final List<JsonObject> withdrawals = new ArrayList<>();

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
        registerMoney(server);
        registerFootprint(server);
        server.on("shop/apps/moments/client/list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : shop.seed.getAsJsonArray("moments")) {
                JsonObject moment = element.getAsJsonObject().deepCopy();
                // The app opens the goods of a material by its id.
                moment.add("id", moment.get("goods_id"));
                moment.add("image_list", shop.goods.momentImages(element.getAsJsonObject()));
                list.add(moment);
            }
            JsonObject shopInfo = shop.seed.getAsJsonObject("shop_set").getAsJsonObject("data").getAsJsonObject("shop");
            JsonObject reply = StartEndpoints.field("list", MarketingEndpoints.page(list, req.getInt("page", 1), 20));
            reply.add("shop_name", shopInfo.get("name"));
            reply.add("shop_logo", shopInfo.get("logo"));
            return reply;
        });
        server.on("shop/client/activity/reward-message", req -> {
            Shop.Member member = req.member();
            String type = req.need("activity_type");
            if ("comer".equals(type)) {
                return rewardsGiven.get("comer:" + member.id);
            }
            if ("recharge".equals(type) && req.get("order_id") == null) {
                // The recharge screen asks without the recharge's id: the member's last paid recharge.
                for (int i = recharges.size() - 1; i >= 0; i--) {
                    JsonObject recharge = recharges.get(i);
                    if (recharge.get("member_id").getAsInt() == member.id && "1".equals(recharge.get("status").getAsString())) {
                        return rewardsGiven.get("recharge:" + recharge.get("id").getAsString());
                    }
                }
                return null;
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

    private void registerMoney(ShopServer server) {
        server.on("shop/client/member/finance-log/list", req -> {
            Shop.Member member = req.member();
            String type = req.need("type");
            List<JsonObject> list = new ArrayList<>();
            for (int i = financeLog.size() - 1; i >= 0; i--) {
                JsonObject entry = financeLog.get(i);
                if (entry.get("member_id").getAsInt() == member.id && type.equals(entry.get("type").getAsString())) {
                    list.add(entry);
                }
            }
            return StartEndpoints.field("list", list);
        });
        server.on("shop/client/member/recharge/do", req -> {
            req.member();
            return StartEndpoints.field("activity_rules", shop.seed.getAsJsonObject("recharge").get("activity_rules"));
        });
        server.on("shop/client/member/recharge", req -> {
            req.member();
            return StartEndpoints.field("list", rechargeTypes());
        });
        server.on("shop/client/member/recharge/pay", req -> {
            Shop.Member member = req.member();
            double amount = req.getDouble("amount", 0);
            if (amount <= 0) {
                throw new ShopError(-1, "请输入正确的充值金额");
            }
            JsonObject payment = null;
            for (JsonObject type : rechargeTypes()) {
                if (type.get("payment_id").getAsString().equals(req.need("payment_id")) && type.get("type").getAsString().equals(req.need("type"))) {
                    payment = type;
                }
            }
            if (payment == null) {
                throw new ShopError(-1, "支付方式不存在");
            }
            // Paid through a wallet's billing service: the recharge waits for the wallet's notice (rechargePaidByWallet).
            JsonObject recharge = new JsonObject();
            recharge.addProperty("id", String.valueOf(recharges.size() + 1));
            recharge.addProperty("member_id", member.id);
            recharge.addProperty("order_no", "RC" + System.currentTimeMillis() + recharges.size());
            recharge.addProperty("amount", Math.round(amount * 100) / 100.0);
            recharge.add("type", payment.get("type"));
            recharge.addProperty("status", "0");
            recharge.addProperty("create_time", MarketingEndpoints.time(new Date()));
            recharges.add(recharge);
            String orderNo = recharge.get("order_no").getAsString();
            JsonObject payload = StartEndpoints.field("order_id", recharge.get("id").getAsString());
            if ("wechat".equals(payment.get("type").getAsString())) {
                // Unlike WeChat Pay, which returns the prepay id from its own order API and
                // expects a sign computed over these fields, here appid, partnerid and sign are
                // fixed strings and prepayid is just "wx" plus the recharge's order number.
                JsonObject wechat = new JsonObject();
                wechat.addProperty("appid", "WX_APP_ID_PLACEHOLDER");
                wechat.addProperty("partnerid", "PARTNER_ID_PLACEHOLDER");
                wechat.addProperty("prepayid", "wx" + orderNo);
                wechat.addProperty("package", "Sign=WXPay");
                wechat.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                wechat.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wechat.addProperty("sign", "SIGN_PLACEHOLDER");
                payload.add("pay_wechat", wechat);
            } else {
                // Unlike Alipay, whose app order string is signed and carries out_trade_no and
                // total_amount inside biz_content, here app_id and sign are fixed strings and the
                // two values are plain top-level parameters.
                payload.addProperty("pay_alipay", "app_id=ALIPAY_APP_ID_PLACEHOLDER&method=alipay.trade.app.pay&out_trade_no="
                        + orderNo + "&total_amount=" + money(amount) + "&sign=SIGN_PLACEHOLDER");
            }
            return payload;
        });
        server.on("shop/client/member/withdraw/get", req -> {
            Shop.Member member = req.member();
            JsonObject reply = shop.seed.getAsJsonObject("withdraw").deepCopy();
            reply.addProperty("balance", member.balance);
            reply.addProperty("reward_balance", 0);
            reply.addProperty("can_withdraw", member.balance);
            return reply;
        });
        server.on("shop/client/member/withdraw/submit", this::withdraw);
        server.on("shop/client/member/withdraw/list", req -> {
            Shop.Member member = req.member();
            List<JsonObject> list = new ArrayList<>();
            for (int i = withdrawals.size() - 1; i >= 0; i--) {
                if (withdrawals.get(i).get("member_id").getAsInt() == member.id) {
                    list.add(withdrawals.get(i));
                }
            }
            return StartEndpoints.field("list", MarketingEndpoints.page(list, req.getInt("page", 1), req.getInt("page_size", 20)));
        });
    }

    /** The ways to recharge: the shop's payment types but the balance itself. */
    private List<JsonObject> rechargeTypes() {
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement element : shop.seed.getAsJsonArray("payment")) {
            if (!"balance".equals(element.getAsJsonObject().get("type").getAsString())) {
                types.add(element.getAsJsonObject());
            }
        }
        return types;
    }

    /**
     * The wallet's notice that a recharge has been paid (WeChat Pay and Alipay aren't here, so only a test calls this):
     * the balance rises, and the shop's recharge rule the amount reaches gives its reward.
     */
    public void rechargePaidByWallet(int rechargeId) {
        // A paid recharge is never reported by WeChat Pay or Alipay here; the balance only rises
        // when this method is called directly with the recharge's id.
        JsonObject recharge = recharges.get(rechargeId - 1);
        if (!"0".equals(recharge.get("status").getAsString())) {
            throw new IllegalStateException("recharge " + rechargeId + " is not waiting for a wallet payment");
        }
        Shop.Member member = null;
        for (Shop.Member each : shop.members) {
            member = each.id == recharge.get("member_id").getAsInt() ? each : member;
        }
        double amount = recharge.get("amount").getAsDouble();
        recharge.addProperty("status", "1");
        changeBalance(member, amount, "余额充值");
        JsonObject reached = null;
        for (JsonElement rule : shop.seed.getAsJsonObject("recharge").getAsJsonArray("activity_rules")) {
            double single = rule.getAsJsonObject().get("single_rechage").getAsDouble();
            if (amount >= single && (reached == null || single > reached.get("single_rechage").getAsDouble())) {
                reached = rule.getAsJsonObject();
            }
        }
        if (reached != null) {
            give(member, "recharge:" + rechargeId, reached.getAsJsonObject("rules"), "充值奖励");
        }
    }

    private static final String[] WITHDRAW_TYPES = {"", "wechat", "alipay", "bank"};
    private static final String[] WITHDRAW_TYPE_TEXTS = {"", "微信钱包", "支付宝", "银行卡"};

    /** A withdrawal of the balance: the shop's limits and the way's details checked, then the balance taken. */
    private Object withdraw(Req req) throws ShopError {
        Shop.Member member = req.member();
        JsonObject set = shop.seed.getAsJsonObject("withdraw");
        int type = req.getInt("type", 0);
        if (type < 1 || type > 3 || set.getAsJsonObject("withdraw_type").get(WITHDRAW_TYPES[type]).getAsInt() != 1) {
            throw new ShopError(-1, "请选择提现方式");
        }
        double price = Math.round(req.getDouble("apply_price", 0) * 100) / 100.0;
        JsonObject settings = set.getAsJsonObject("settings");
        double limit = settings.get("withdraw_limit").getAsDouble();
        if (price <= 0 || price < limit) {
            throw new ShopError(-1, "最低提现金额为" + settings.get("withdraw_limit").getAsString() + "元");
        }
        if (price > member.balance) {
            throw new ShopError(-1, "余额不足");
        }
        JsonObject apply = new JsonObject();
        if (type == 2) {
            apply.addProperty("alipay", req.need("alipay"));
            apply.addProperty("realname", req.need("realname"));
        } else if (type == 3) {
            boolean known = false;
            for (JsonElement bank : set.getAsJsonArray("bank_list")) {
                known |= bank.getAsString().equals(req.need("bank_name"));
            }
            if (!known) {
                throw new ShopError(-1, "不支持该银行");
            }
            apply.addProperty("bank_name", req.need("bank_name"));
            apply.addProperty("bank_card", req.need("bank_card"));
            apply.addProperty("realname", req.need("realname"));
        }
        // The fee: withdraw_charge percent, but none for amounts within [withdraw_begin, withdraw_end].
        boolean free = price >= settings.get("withdraw_begin").getAsDouble() && price <= settings.get("withdraw_end").getAsDouble();
        double charge = free ? 0 : Math.round(price * settings.get("withdraw_charge").getAsDouble()) / 100.0;
        // numbered apart from the commission withdrawals: the app shows both on one details screen
        apply.addProperty("id", String.valueOf(10001 + withdrawals.size()));
        apply.addProperty("member_id", member.id);
        apply.addProperty("type", String.valueOf(type));
        apply.addProperty("apply_price", money(price));
        apply.addProperty("charge", money(charge));
        apply.addProperty("final_price", money(price - charge));
        apply.addProperty("apply_time", MarketingEndpoints.time(new Date()));
        apply.addProperty("status", "0");
        apply.addProperty("status_text", "待审核");
        apply.addProperty("statusColor", "#FF9900");
        apply.addProperty("log_text", "提现到" + WITHDRAW_TYPE_TEXTS[type]);
        withdrawals.add(apply);
        changeBalance(member, -price, "余额提现");
        return null;
    }

    private void registerFootprint(ShopServer server) {
        server.on("shop/client/member/footprint", req -> {
            Shop.Member member = req.member();
            // Each goods once, at its last visit, newest first; grouped by the day of the visit.
            List<JsonObject> visits = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (int i = shop.goods.footprints.size() - 1; i >= 0; i--) {
                JsonObject visit = shop.goods.footprints.get(i);
                String goodsId = visit.get("goods_id").getAsString();
                if (visit.get("member_id").getAsInt() == member.id && !seen.contains(goodsId)) {
                    seen.add(goodsId);
                    visits.add(visit);
                }
            }
            List<JsonObject> days = new ArrayList<>();
            for (JsonObject visit : MarketingEndpoints.page(visits, req.getInt("page", 1), 20)) {
                String date = visit.get("create_time").getAsString().substring(0, 10);
                if (days.isEmpty() || !date.equals(days.get(days.size() - 1).get("date").getAsString())) {
                    JsonObject day = StartEndpoints.field("date", date);
                    day.add("goods", new JsonArray());
                    days.add(day);
                }
                JsonObject goods = shop.goods.goods(visit.get("goods_id").getAsString());
                JsonObject entry = new JsonObject();
                entry.addProperty("id", member.id + "_" + goods.get("id").getAsString());
                entry.add("goods_id", goods.get("id"));
                entry.add("title", goods.get("title"));
                entry.add("thumb", goods.get("thumb"));
                entry.add("price", goods.get("price"));
                days.get(days.size() - 1).getAsJsonArray("goods").add(entry);
            }
            return StartEndpoints.field("list", days);
        });
        server.on("shop/client/member/footprint/delete", req -> {
            Shop.Member member = req.member();
            String id = req.need("id");
            if (!shop.goods.footprints.removeIf(visit -> id.equals(member.id + "_" + visit.get("goods_id").getAsString())
                    && visit.get("member_id").getAsInt() == member.id)) {
                throw new ShopError(-1, "足迹不存在");
            }
            return null;
        });
        server.on("shop/client/member/footprint/delete-all", req -> {
            Shop.Member member = req.member();
            shop.goods.footprints.removeIf(visit -> visit.get("member_id").getAsInt() == member.id);
            return null;
        });
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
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
