package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Part of the stand-in shop server (see ShopServer). Coupons, group buying and flash sales. */
public class MarketingEndpoints {
    private static final long DAY = 24 * 3600 * 1000L;
    private final Shop shop;
    /**
     * The coupons each member holds (by member id), as the coupon screens read them: id, coupon_id, member_id, title,
     * type ("0" amount off, "1" discount), amount (text), enough (number; 0 no threshold), deduct (number, money off of
     * type "0"), discount (number, e.g. 9 for 90% of type "1"), status (0 usable, 1 used, 2 expired), start_time,
     * end_time, create_time ("yyyy-MM-dd HH:mm:ss"), is_new, description; a used one also has use_time and order_id.
     */
    public final Map<Integer, List<JsonObject>> memberCoupons = new HashMap<>();
    /** The shop's coupons (seed "coupons"): title, type, amount, enough, total (stock), get_total, get_max, expiry. */
    final List<JsonObject> coupons = new ArrayList<>();
    private int nextMemberCouponId;
    /**
     * The group-buy teams: id, activity_id, goods_id, groups_num, create_time, end_time, and members [{member_id,
     * is_head ("1" the one who opened it), order_id, create_time}]. A member joins when the group order is paid.
     */
    public final List<JsonObject> teams = new ArrayList<>();
    /** The hours a new team has to fill up. */
    private static final int TEAM_HOURS = 24;

    MarketingEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
        for (JsonElement coupon : shop.seed.getAsJsonArray("coupons")) {
            coupons.add(coupon.getAsJsonObject().deepCopy());
        }
        for (JsonElement element : shop.seed.getAsJsonArray("member_coupons")) {
            JsonObject held = element.getAsJsonObject();
            JsonObject coupon = memberCoupon(held.get("member_id").getAsInt(), find(coupons, held.get("coupon_id").getAsString()),
                    held.get("id").getAsInt(), held.get("start_time").getAsString(), held.get("end_time").getAsString());
            for (String key : new String[]{"status", "create_time", "use_time"}) {
                if (held.has(key)) {
                    coupon.add(key, held.get(key));
                }
            }
        }
        long now = System.currentTimeMillis();
        for (JsonElement element : shop.seed.getAsJsonArray("group_buy_teams")) {
            JsonObject team = element.getAsJsonObject().deepCopy();
            long start = now - team.remove("started_hours_ago").getAsLong() * 3600000L;
            team.addProperty("create_time", time(new Date(start)));
            team.addProperty("end_time", time(new Date(start + TEAM_HOURS * 3600000L)));
            for (JsonElement member : team.getAsJsonArray("members")) {
                long joined = now - member.getAsJsonObject().remove("joined_hours_ago").getAsLong() * 3600000L;
                member.getAsJsonObject().addProperty("create_time", time(new Date(joined)));
            }
            teams.add(team);
        }
        registerCoupons(server);
        registerGroups(server);
        server.on("shop/apps/seckill/client/list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : shop.seed.getAsJsonArray("goods")) {
                JsonObject goods = element.getAsJsonObject();
                JsonObject seckill = runningSale(goods);
                if (seckill == null) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                entry.add("id", goods.get("id"));
                entry.addProperty("activity_id", seckill.has("activity_id") ? seckill.get("activity_id").getAsString() : "");
                entry.add("title", goods.get("title"));
                entry.add("thumb", goods.get("thumb"));
                JsonArray price = new JsonArray();
                price.add(seckill.get("price").getAsDouble());
                entry.add("price", price);
                entry.add("original_price", goods.get("price"));
                entry.addProperty("stock", seckill.get("stock").getAsString());
                list.add(entry);
            }
            return StartEndpoints.field("list", page(list, req.getInt("page", 1), 20));
        });
    }

    /** The goods' flash sale while it runs (from its start, if it has one, until its end); null outside it. */
    static JsonObject runningSale(JsonObject goods) {
        JsonObject seckill = goods.getAsJsonObject("seckill");
        String at = time(new Date());
        if (seckill == null || seckill.get("end_time").getAsString().compareTo(at) <= 0
                || seckill.has("start_time") && seckill.get("start_time").getAsString().compareTo(at) > 0) {
            return null;
        }
        return seckill;
    }

    private void registerCoupons(ShopServer server) {
        server.on("shop/client/member/coupon/list", req -> {
            Shop.Member member = req.member();
            int status = "used".equals(req.get("type")) ? 1 : "expired".equals(req.get("type")) ? 2 : 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : coupons(member.id)) {
                if (coupon.get("status").getAsInt() == status) {
                    list.add(coupon);
                }
            }
            return StartEndpoints.field("list", page(list, req.getInt("page", 1), req.getInt("pagesize", 20)));
        });
        server.on("shop/client/member/coupon/detail", req -> {
            Shop.Member member = req.member();
            String id = req.need("id");
            for (JsonObject coupon : coupons(member.id)) {
                if (coupon.get("id").getAsString().equals(id)) {
                    JsonObject detail = coupon.deepCopy();
                    detail.addProperty("enough", number(coupon.get("enough").getAsDouble()));
                    detail.addProperty("usable", coupon.get("status").getAsInt() == 0);
                    return detail;
                }
            }
            throw new ShopError(-1, "优惠券不存在");
        });
        server.on("shop/client/member/coupon/get-details", req -> {
            JsonObject coupon = coupon(req.need("id"));
            JsonObject data = coupon.deepCopy();
            data.addProperty("enough", number(coupon.get("enough").getAsDouble()));
            data.addProperty("start_time", coupon.get("expiry_begin_time").getAsString());
            data.addProperty("end_time", coupon.get("expiry_end_time").getAsString());
            String cause = null;
            Shop.Member member = shop.memberOf(req.sessionId);
            try {
                checkClaim(member == null ? 0 : member.id, coupon);
            } catch (ShopError e) {
                cause = e.getMessage();
            }
            JsonObject payload = StartEndpoints.field("data", data);
            payload.addProperty("available", cause == null);
            payload.addProperty("cause", cause);
            return payload;
        });
        server.on("shop/client/member/coupon/get", req -> {
            Shop.Member member = req.member();
            JsonObject coupon = coupon(req.need("coupon_id"));
            checkClaim(member.id, coupon);
            Date now = new Date();
            boolean fixedRange = "-1".equals(coupon.get("expiry_fixed_time").getAsString());
            String start = fixedRange ? coupon.get("expiry_begin_time").getAsString() : time(now);
            String end = fixedRange ? coupon.get("expiry_end_time").getAsString()
                    : time(new Date(now.getTime() + coupon.get("expiry_fixed_time").getAsInt() * DAY));
            coupon.addProperty("get_total", coupon.get("get_total").getAsInt() + 1);
            JsonObject held = memberCoupon(member.id, coupon, ++nextMemberCouponId, start, end);
            return StartEndpoints.field("id", held.get("id"));
        });
    }

    private void registerGroups(ShopServer server) {
        server.on("shop/apps/groups/client/list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : shop.seed.getAsJsonArray("goods")) {
                JsonObject goods = element.getAsJsonObject();
                JsonObject groups = goods.getAsJsonObject("groups");
                if (groups == null) {
                    continue;
                }
                int sold = 0;
                for (JsonObject team : teams) {
                    if (team.get("goods_id").equals(goods.get("id"))) {
                        sold += team.getAsJsonArray("members").size();
                    }
                }
                JsonObject entry = new JsonObject();
                entry.add("id", goods.get("id"));
                entry.add("activity_id", groups.get("activity_id"));
                entry.add("title", goods.get("title"));
                entry.add("thumb", goods.get("thumb"));
                JsonArray price = new JsonArray();
                price.add(groups.get("price").getAsString());
                entry.add("price", price);
                entry.add("original_price", goods.get("price"));
                entry.addProperty("sales", String.valueOf(sold));
                entry.addProperty("groups_num", groups.get("num").getAsString());
                list.add(entry);
            }
            return StartEndpoints.field("list", page(list, req.getInt("page", 1), 20));
        });
        server.on("shop/apps/groups/client/goods/details", req -> {
            JsonObject goods = groupGoods(req.need("goods_id"), req.need("activity_id"));
            JsonObject details = shop.goods.details(goods, shop.memberOf(req.sessionId));
            JsonObject reply = new JsonObject();
            reply.add("details", details);
            for (String key : new String[]{"comment_count", "good_ratio", "similarity_goods", "labels", "comment", "perms",
                    "is_moments", "share_info"}) {
                reply.add(key, details.get(key));
            }
            reply.add("url", details.getAsJsonObject("share_info").get("link"));
            return reply;
        });
        server.on("shop/apps/groups/client/goods/get-option", req -> {
            JsonObject goods = groupGoods(req.need("goods_id"), req.need("activity_id"));
            JsonObject groups = goods.getAsJsonObject("groups");
            boolean single = "1".equals(req.get("is_single"));
            if (single && !"1".equals(groups.get("is_single").getAsString())) {
                throw new ShopError(-1, "该商品不支持单独购买");
            }
            Set<String> chosen = new HashSet<>();
            for (int i = 0; req.get("specs[" + i + "]") != null; i++) {
                chosen.add(req.get("specs[" + i + "]"));
            }
            for (JsonElement element : goods.getAsJsonArray("options")) {
                JsonObject option = element.getAsJsonObject();
                Set<String> specs = new HashSet<>();
                for (JsonElement spec : option.getAsJsonArray("specs")) {
                    specs.add(spec.getAsString());
                }
                if (chosen.equals(specs)) {
                    JsonObject data = new JsonObject();
                    for (String key : new String[]{"id", "title", "thumb"}) {
                        data.add(key, option.get(key));
                    }
                    int stock = option.get("stock").getAsInt();
                    data.add("price", single ? option.get("price") : groups.get("price"));
                    data.addProperty("stock", String.valueOf(single ? stock : Math.min(stock, groups.get("stock").getAsInt())));
                    data.addProperty("commossion_money", shop.commission.commissionOn(shop.memberOf(req.sessionId), data.get("price").getAsDouble()));
                    data.addProperty("member_price", "");
                    data.addProperty("member_discount", "");
                    return StartEndpoints.field("data", data);
                }
            }
            throw new ShopError(-1, "规格不存在");
        });
        server.on("shop/apps/groups/client/team/list", req -> {
            String goodsId = req.need("goods_id");
            Shop.Member member = shop.memberOf(req.sessionId);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject team : teams) {
                if (!team.get("goods_id").getAsString().equals(goodsId) || !"0".equals(teamState(team))) {
                    continue;
                }
                JsonObject head = team.getAsJsonArray("members").get(0).getAsJsonObject();
                Shop.Member headMember = member(head.get("member_id").getAsInt());
                JsonObject entry = new JsonObject();
                entry.add("activity_id", team.get("activity_id"));
                entry.add("team_id", team.get("id"));
                entry.addProperty("member_id", String.valueOf(headMember.id));
                entry.addProperty("nickname", headMember.nickname);
                entry.addProperty("avatar", headMember.avatar);
                entry.add("order_id", head.get("order_id"));
                int left = secondsLeft(team);
                entry.addProperty("time", String.format(Locale.ROOT, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
                entry.addProperty("num", missing(team));
                entry.addProperty("imheader", member != null && member.id == headMember.id);
                list.add(entry);
            }
            JsonObject reply = StartEndpoints.field("list", list);
            reply.addProperty("count", list.size());
            reply.addProperty("page", 1);
            reply.addProperty("pageSize", list.size());
            return reply;
        });
        server.on("shop/apps/groups/client/team", req -> {
            JsonObject team = find(teams, req.need("team_id"));
            if (team == null) {
                throw new ShopError(-1, "拼团不存在");
            }
            JsonObject goods = shop.goods.goods(team.get("goods_id").getAsString());
            String state = teamState(team);
            JsonObject data = new JsonObject();
            data.addProperty("success", state);
            data.addProperty("is_refund", "-1".equals(state) && refunded(team) ? "1" : "0");
            data.addProperty("groups_num", team.get("groups_num").getAsString());
            data.addProperty("surplus_num", missing(team));
            data.addProperty("surplus_time", "0".equals(state) ? secondsLeft(team) : 0);
            JsonObject goodsInfo = new JsonObject();
            goodsInfo.add("title", goods.get("title"));
            goodsInfo.add("thumb", goods.get("thumb"));
            JsonArray price = new JsonArray();
            price.add(goods.getAsJsonObject("groups").get("price").getAsDouble());
            goodsInfo.add("groups_price", price);
            data.add("goods", goodsInfo);
            JsonArray joined = new JsonArray();
            for (JsonElement element : team.getAsJsonArray("members")) {
                JsonObject joiner = element.getAsJsonObject();
                Shop.Member member = member(joiner.get("member_id").getAsInt());
                JsonObject entry = new JsonObject();
                entry.addProperty("member_id", String.valueOf(member.id));
                entry.addProperty("nickname", member.nickname);
                entry.addProperty("avatar", member.avatar);
                entry.add("is_head", joiner.get("is_head"));
                entry.add("create_time", joiner.get("create_time"));
                joined.add(entry);
            }
            data.add("join_member", joined);
            JsonObject share = new JsonObject();
            share.addProperty("title", "【仅差" + missing(team) + "人】" + goods.get("title").getAsString());
            share.addProperty("desc", "我在拼团，快来一起拼吧");
            share.add("image_url", goods.get("thumb"));
            share.addProperty("link", "https://shop.example/pages/groups/team/index?team_id=" + team.get("id").getAsString());
            data.add("share_info", share);
            return StartEndpoints.field("data", data);
        });
    }

    /** A goods in a group-buy activity of that id, or the shop's "no such activity". */
    private JsonObject groupGoods(String goodsId, String activityId) throws ShopError {
        JsonObject goods = shop.goods.goods(goodsId);
        JsonObject groups = goods.getAsJsonObject("groups");
        if (groups == null || !groups.get("activity_id").getAsString().equals(activityId)) {
            throw new ShopError(-1, "拼团活动不存在或已结束");
        }
        return goods;
    }

    /** "1" full (succeeded), "-1" failed (time out before full), "0" open. */
    private static String teamState(JsonObject team) {
        if (missing(team) == 0) {
            return "1";
        }
        return secondsLeft(team) > 0 ? "0" : "-1";
    }

    private static int missing(JsonObject team) {
        return Math.max(0, team.get("groups_num").getAsInt() - team.getAsJsonArray("members").size());
    }

    private static int secondsLeft(JsonObject team) {
        return (int) Math.max(0, (millis(team.get("end_time").getAsString()) - System.currentTimeMillis()) / 1000);
    }

    /** Whether every order of a failed team's members has been closed (its money given back). */
    private boolean refunded(JsonObject team) {
        for (JsonElement element : team.getAsJsonArray("members")) {
            String orderId = element.getAsJsonObject().get("order_id").getAsString();
            for (JsonObject order : shop.orders.orders) {
                if (order.get("id").getAsString().equals(orderId) && !"-1".equals(order.get("status").getAsString())) {
                    return false;
                }
            }
        }
        return true;
    }

    private Shop.Member member(int id) {
        for (Shop.Member member : shop.members) {
            if (member.id == id) {
                return member;
            }
        }
        throw new IllegalStateException("no member " + id);
    }

    /**
     * Checkout's check before a group order (auxiliary_params[groups_type] "join" with a team id, or "create"): the goods
     * is in a group-buy activity, and a team to join is open, not full, and not already joined by the member.
     */
    public void checkGroupOrder(Shop.Member member, String goodsId, String teamId) throws ShopError {
        JsonObject goods = shop.goods.goods(goodsId);
        if (goods.getAsJsonObject("groups") == null) {
            throw new ShopError(-1, "拼团活动不存在或已结束");
        }
        if (teamId == null || teamId.isEmpty()) {
            return;
        }
        JsonObject team = find(teams, teamId);
        if (team == null || !team.get("goods_id").getAsString().equals(goodsId)) {
            throw new ShopError(-1, "拼团不存在");
        }
        String state = teamState(team);
        if ("1".equals(state)) {
            throw new ShopError(-1, "该团已满员，请参加其他团或自己开团");
        }
        if ("-1".equals(state)) {
            throw new ShopError(-1, "该团已结束");
        }
        for (JsonElement joined : team.getAsJsonArray("members")) {
            if (joined.getAsJsonObject().get("member_id").getAsInt() == member.id) {
                throw new ShopError(-1, "您已参加该团");
            }
        }
    }

    /**
     * Checkout's notice that a group order (member_id, order_goods[0].goods_id, team_id; an empty team_id opens a
     * new team) has been paid: the member joins the team (or heads a new one), the order gets the team's id, and the
     * team succeeds when full. Returns the team.
     */
    public JsonObject groupOrderPaid(JsonObject order) {
        String teamId = order.has("team_id") ? order.get("team_id").getAsString() : "";
        JsonObject team = teamId.isEmpty() ? null : find(teams, teamId);
        String now = time(new Date());
        if (team == null) {
            String goodsId = order.getAsJsonArray("order_goods").get(0).getAsJsonObject().get("goods_id").getAsString();
            JsonObject groups = null;
            for (JsonElement goods : shop.seed.getAsJsonArray("goods")) {
                if (goods.getAsJsonObject().get("id").getAsString().equals(goodsId)) {
                    groups = goods.getAsJsonObject().getAsJsonObject("groups");
                }
            }
            team = new JsonObject();
            team.addProperty("id", String.valueOf(teams.size() + 1));
            team.add("activity_id", groups.get("activity_id"));
            team.addProperty("goods_id", goodsId);
            team.addProperty("groups_num", groups.get("num").getAsInt());
            team.addProperty("create_time", now);
            team.addProperty("end_time", time(new Date(System.currentTimeMillis() + TEAM_HOURS * 3600000L)));
            team.add("members", new JsonArray());
            teams.add(team);
        }
        JsonObject joiner = new JsonObject();
        joiner.add("member_id", order.get("member_id"));
        joiner.addProperty("is_head", team.getAsJsonArray("members").size() == 0 ? "1" : "0");
        joiner.addProperty("order_id", order.get("id").getAsString());
        joiner.addProperty("create_time", now);
        team.getAsJsonArray("members").add(joiner);
        order.add("team_id", team.get("id"));
        return team;
    }

    /** A member's coupons, those past their end marked expired (status 2). */
    public List<JsonObject> coupons(int memberId) {
        List<JsonObject> list = memberCoupons.computeIfAbsent(memberId, id -> new ArrayList<>());
        String now = time(new Date());
        String dayAgo = time(new Date(System.currentTimeMillis() - DAY));
        for (JsonObject coupon : list) {
            coupon.addProperty("is_new", coupon.get("create_time").getAsString().compareTo(dayAgo) > 0);
            if (coupon.get("status").getAsInt() == 0 && coupon.get("end_time").getAsString().compareTo(now) < 0) {
                coupon.addProperty("status", 2);
            }
        }
        return list;
    }

    /** The shop's coupon of an id; an unknown id is the shop's "no such coupon". */
    JsonObject coupon(String id) throws ShopError {
        JsonObject coupon = find(coupons, id);
        if (coupon == null) {
            throw new ShopError(-1, "优惠券不存在");
        }
        return coupon;
    }

    /** The entry of a list with an id, or null. */
    static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject entry : list) {
            if (entry.get("id").getAsString().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /** The limits of claiming: stock left and the coupon's per-member count. */
    private void checkClaim(int memberId, JsonObject coupon) throws ShopError {
        if (coupon.get("get_total").getAsInt() >= coupon.get("total").getAsInt()) {
            throw new ShopError(-1, "优惠券已领完");
        }
        int held = 0;
        for (JsonObject mine : memberCoupons.getOrDefault(memberId, new ArrayList<>())) {
            if (mine.get("coupon_id").equals(coupon.get("id"))) {
                held++;
            }
        }
        if (held >= coupon.get("get_max").getAsInt()) {
            throw new ShopError(-1, "您已领取过该优惠券");
        }
    }

    private JsonObject memberCoupon(int memberId, JsonObject coupon, int id, String start, String end) {
        nextMemberCouponId = Math.max(nextMemberCouponId, id);
        boolean amountOff = "0".equals(coupon.get("type").getAsString());
        double amount = coupon.get("amount").getAsDouble();
        JsonObject held = new JsonObject();
        held.addProperty("id", String.valueOf(id));
        held.add("coupon_id", coupon.get("id"));
        held.addProperty("member_id", memberId);
        held.add("title", coupon.get("title"));
        held.add("type", coupon.get("type"));
        held.add("amount", coupon.get("amount"));
        held.add("enough", coupon.get("enough"));
        held.addProperty("deduct", amountOff ? amount : 0);
        held.addProperty("discount", amountOff ? 0 : amount);
        held.addProperty("status", 0);
        held.addProperty("start_time", start);
        held.addProperty("end_time", end);
        held.addProperty("create_time", time(new Date()));
        held.add("description", coupon.get("description"));
        memberCoupons.computeIfAbsent(memberId, key -> new ArrayList<>()).add(held);
        return held;
    }

    /** One page of a list (page from 1). */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(date);
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    /** A number as the shop writes it in text: "100", "9.5". */
    static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
