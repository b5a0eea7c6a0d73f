package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in shop server (see ShopServer).
 * The distribution (commission) centre. Each member's standing (seed "commission".members): inviter (the member above,
 * 0 none), status (0 none, 1 distributor, -1 refused), pending (an application waits for the shop's review), first_pass
 * (approved, not yet told), agent_time, level_id, child_time, and what the application sent. Commission is worked out
 * from the orders: a distributor earns the rate of its level on the goods price of each order of the members k tiers
 * below it (k up to the shop's tiers) placed after it became a distributor. The commission of a finished order is
 * credited settle_days after it finished; withdrawals (applies) take from what is credited.
 */
public class CommissionEndpoints {
    private static final String[] ORDER_STATUS = {"待付款", "待发货", "待收货", "已完成"};
    private static final String[] WITHDRAW_TYPE = {"余额", "微信", "支付宝", "银行卡"};
    private final Shop shop;
    /** Each member's standing in the distribution, by member id. */
    public final Map<Integer, JsonObject> standing = new HashMap<>();
    /** The withdrawals: id, member_id, type, apply_commission, charge_deduction, status ("0" to check, "1" to pay, "2" paid, "-1" invalid), times, account. */
    public final List<JsonObject> applies = new ArrayList<>();
    /** Orders from before the stand-in's own orders (seed), counted like shop.orders.orders. */
    private final List<JsonObject> pastOrders = new ArrayList<>();
    private JsonObject settings;

    CommissionEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
        JsonObject seed = shop.seed.getAsJsonObject("commission");
        settings = seed.getAsJsonObject("settings");
        for (JsonElement member : seed.getAsJsonArray("members")) {
            standing.put(member.getAsJsonObject().get("member_id").getAsInt(), member.getAsJsonObject().deepCopy());
        }
        for (JsonElement order : seed.getAsJsonArray("orders")) {
            pastOrders.add(order.getAsJsonObject().deepCopy());
        }
        for (JsonElement apply : seed.getAsJsonArray("applies")) {
            applies.add(apply.getAsJsonObject().deepCopy());
        }
        server.on("shop/apps/commission/client/custom-style", req -> StartEndpoints.field("texts", seed.get("texts")));
        server.on("shop/apps/commission/client/register", req -> "POST".equals(req.method) ? apply(req) : register(req));
        server.on("shop/apps/form/client/commission/get", req -> StartEndpoints.field("data", seed.get("form")));
        server.on("shop/apps/form/client/commission/submit", req -> {
            JsonObject mine = of(req.member().id);
            JsonObject form = new JsonObject();
            for (JsonElement element : seed.getAsJsonArray("form")) {
                JsonObject field = element.getAsJsonObject();
                String name = field.get("name").getAsString();
                String value = req.get(name, req.get(name + "[0]", ""));
                if (value.isEmpty() && field.get("required").getAsBoolean()) {
                    throw new ShopError(-1, "请填写" + field.get("title").getAsString());
                }
                form.addProperty(name, value);
            }
            mine.add("form", form);
            return null;
        });
        server.on("shop/apps/commission/client/index", req -> {
            Shop.Member member = req.member();
            JsonObject mine = of(member.id);
            JsonObject data = new JsonObject();
            data.addProperty("nickname", member.nickname);
            data.addProperty("avatar", member.avatar);
            data.addProperty("is_agent", isAgent(member.id));
            if (isAgent(member.id)) {
                Totals totals = totals(member.id);
                data.addProperty("can_withdraw", totals.canWithdraw());
                data.addProperty("commission_total", round(totals.total));
                data.addProperty("wait_recorded", round(totals.waiting));
                data.addProperty("order_count", earnings(member.id).size());
                data.addProperty("child_count", children(member.id, 0).size());
                data.addProperty("level_name", level(mine).get("name").getAsString());
                JsonObject rank = new JsonObject();
                rank.add("rank_status", settings.get("rank_status"));
                data.add("settings", rank);
            }
            return StartEndpoints.field("data", data);
        });
        server.on("shop/apps/poster/client/commission", req -> {
            int id = agent(req).id;
            JsonObject reply = new JsonObject();
            reply.addProperty("qrcode_url", server.url() + "poster/commission_" + id + ".jpg");
            return reply;
        });
        server.on("shop/apps/commission/client/statistics", req -> {
            Totals totals = totals(agent(req).id);
            JsonObject data = new JsonObject();
            data.addProperty("commission_total", round(totals.total));
            data.addProperty("can_withdraw", totals.canWithdraw());
            data.addProperty("no_settlement", round(totals.waiting));
            data.addProperty("apply", round(totals.byStatus("0")));
            data.addProperty("wait_remit", round(totals.byStatus("1")));
            data.addProperty("success", (int) Math.round(totals.byStatus("2")));
            data.addProperty("invalid", (int) Math.round(totals.byStatus("-1")));
            data.add("settings", StartEndpoints.field("withdraw_limit", MarketingEndpoints.number(settings.get("withdraw_limit").getAsDouble())));
            return StartEndpoints.field("data", data);
        });
        registerWithdraw(server, seed);
        registerLists(server);
        registerLevels(server, seed);
    }

    // ---- becoming a distributor ----

    /** The status router's data: where the member stands and what the shop asks of it. */
    private JsonObject register(Req req) throws ShopError {
        Shop.Member member = req.member();
        JsonObject mine = of(member.id);
        int become = settings.get("become").getAsInt();
        int status = mine.get("status").getAsInt();
        if (status == -1 && "1".equals(req.get("review"))) {
            mine.addProperty("status", 0);
            status = 0;
        }
        int orderCount = 0;
        double money = 0;
        boolean boughtGoods = false;
        for (JsonObject order : orders()) {
            if (order.get("member_id").getAsInt() == member.id && paid(order)) {
                orderCount++;
                money += Double.parseDouble(order.get("pay_price").getAsString());
                for (JsonElement line : order.getAsJsonArray("order_goods")) {
                    boughtGoods |= contains(settings.getAsJsonArray("become_goods_ids"), line.getAsJsonObject().get("goods_id").getAsString());
                }
            }
        }
        boolean met = become == 0 || become == 2 && orderCount >= settings.get("become_order_count").getAsInt()
                || become == 3 && money >= settings.get("become_money_count").getAsDouble() || become == 4 && boughtGoods;
        if (status == 0 && met && !mine.has("pending")) {
            applied(mine);
            status = mine.get("status").getAsInt();
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("first_pass", mine.has("first_pass") ? 1 : 0);
        mine.remove("first_pass");
        data.addProperty("need_check", mine.has("pending") ? 1 : 0);
        data.addProperty("become", become);
        data.add("is_form", settings.get("is_form"));
        data.add("open_protocol", settings.get("open_protocol"));
        data.add("protocol", settings.get("protocol"));
        data.addProperty("check_text", "请耐心等待审核");
        int inviter = mine.get("inviter").getAsInt();
        data.addProperty("inviter", String.valueOf(inviter));
        data.addProperty("inviter_name", inviter == 0 ? "" : member(inviter).nickname);
        data.add("become_order_count", settings.get("become_order_count"));
        data.addProperty("order_count", orderCount);
        data.add("become_money_count", settings.get("become_money_count"));
        data.addProperty("money_count", round(money));
        JsonArray goods = new JsonArray();
        for (JsonElement id : settings.getAsJsonArray("become_goods_ids")) {
            JsonObject item = shop.goods.goods(id.getAsString());
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"id", "title", "thumb", "price", "stock"}) {
                entry.add(key, item.get(key));
            }
            goods.add(entry);
        }
        data.add("become_goods", goods);
        data.add("background_img", settings.get("background_img"));
        data.add("become_good_style", settings.get("become_good_style"));
        return StartEndpoints.field("data", data);
    }

    /** An application (become 1): the custom form sent before it, or name, WeChat and mobile. */
    private Object apply(Req req) throws ShopError {
        JsonObject mine = of(req.member().id);
        if (mine.get("status").getAsInt() == 1) {
            throw new ShopError(-1, "您已经是" + texts("agent"));
        }
        if (mine.has("pending")) {
            throw new ShopError(-1, "您的申请正在审核中");
        }
        if (settings.get("become").getAsInt() != 1) {
            throw new ShopError(-1, "本店不需申请，满足条件即可成为" + texts("agent"));
        }
        if ("1".equals(req.get("is_form"))) {
            if (!mine.has("form")) {
                throw new ShopError(-1, "请先填写申请表单");
            }
        } else {
            mine.addProperty("realname", req.need("realname"));
            mine.addProperty("wechat", req.need("wechat"));
            mine.addProperty("mobile", req.need("mobile"));
        }
        applied(mine);
        return null;
    }

    /** The conditions are met or the application sent: the shop reviews it, or (need_check 0) passes it at once. */
    private void applied(JsonObject mine) {
        if (settings.get("need_check").getAsInt() == 1) {
            mine.addProperty("pending", true);
        } else {
            pass(mine);
        }
    }

    private void pass(JsonObject mine) {
        mine.addProperty("status", 1);
        mine.addProperty("first_pass", true);
        mine.addProperty("agent_time", MarketingEndpoints.time(new Date()));
        mine.addProperty("level_id", 0);
    }

    /** The shop's review of a member's pending application (the shop's back office, which isn't here: tests call it). */
    public void review(int memberId, boolean pass) {
        JsonObject mine = of(memberId);
        if (mine.remove("pending") == null) {
            throw new IllegalStateException("member " + memberId + " has no application to review");
        }
        if (pass) {
            pass(mine);
        } else {
            mine.addProperty("status", -1);
        }
    }

    // ---- withdrawing ----

    private void registerWithdraw(ShopServer server, JsonObject seed) {
        server.on("shop/apps/commission/client/withdraw/get", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("can_withdraw", totals(agent(req).id).canWithdraw());
            reply.add("withdraw_type", settings.get("withdraw_type"));
            JsonObject limits = new JsonObject();
            limits.addProperty("withdraw_limit", MarketingEndpoints.number(settings.get("withdraw_limit").getAsDouble()));
            for (String key : new String[]{"withdraw_charge", "withdraw_begin", "withdraw_end"}) {
                limits.add(key, settings.get(key));
            }
            reply.add("settings", limits);
            return reply;
        });
        server.on("shop/apps/commission/client/withdraw/bank-list", req -> StartEndpoints.field("data", seed.get("banks")));
        server.on("shop/apps/commission/client/withdraw/submit", req -> {
            Shop.Member member = agent(req);
            int type = req.getInt("type", -1);
            String[] keys = {"balance", "wechat", "alipay", "bank"};
            if (type < 0 || type > 3 || settings.getAsJsonObject("withdraw_type").get(keys[type]).getAsInt() != 1) {
                throw new ShopError(-1, "不支持该提现方式");
            }
            double amount = round(req.getDouble("commission", 0));
            double limit = settings.get("withdraw_limit").getAsDouble();
            int begin = settings.get("withdraw_begin").getAsInt();
            int end = settings.get("withdraw_end").getAsInt();
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            if (begin > 0 && end > 0 && (day < begin || day > end)) {
                throw new ShopError(-1, String.format(Locale.ROOT, "每月%d日至%d日可申请提现", begin, end));
            }
            if (amount <= 0 || amount > totals(member.id).canWithdraw()) {
                throw new ShopError(-1, "可提现佣金不足");
            }
            if (amount < limit) {
                throw new ShopError(-1, "满" + MarketingEndpoints.number(limit) + "元可申请提现");
            }
            JsonObject apply = new JsonObject();
            if (type == 2) {
                apply.addProperty("alipay", req.need("alipay"));
                apply.addProperty("realname", req.need("realname"));
            } else if (type == 3) {
                if (!contains(seed.getAsJsonArray("banks"), req.need("bank_name"))) {
                    throw new ShopError(-1, "请选择银行");
                }
                apply.addProperty("bank_name", req.get("bank_name"));
                apply.addProperty("bank_card", req.need("bank_card"));
                apply.addProperty("realname", req.need("realname"));
            }
            apply.addProperty("id", String.valueOf(applies.size() + 1));
            apply.addProperty("member_id", member.id);
            apply.addProperty("type", String.valueOf(type));
            apply.addProperty("apply_commission", amount);
            apply.addProperty("charge_deduction", round(amount * settings.get("withdraw_charge").getAsDouble() / 100));
            apply.addProperty("status", "0");
            apply.addProperty("apply_time", MarketingEndpoints.time(new Date()));
            applies.add(apply);
            return StartEndpoints.field("id", apply.get("id"));
        });
    }

    /**
     * The shop's handling of a withdrawal (its back office isn't here: tests call it): "1" checked (to be paid), "-1"
     * invalid, "2" paid, which for a withdrawal to the balance adds the money after the charge to the member's balance.
     */
    public void withdrawal(String id, String status) {
        JsonObject apply = MarketingEndpoints.find(applies, id);
        String now = MarketingEndpoints.time(new Date());
        apply.addProperty("status", status);
        apply.addProperty("2".equals(status) ? "pay_time" : "check_time", now);
        if ("2".equals(status) && "0".equals(apply.get("type").getAsString())) {
            shop.center.changeBalance(member(apply.get("member_id").getAsInt()), finalCommission(apply), "佣金提现");
        }
    }

    private static double finalCommission(JsonObject apply) {
        return round(apply.get("apply_commission").getAsDouble() - apply.get("charge_deduction").getAsDouble());
    }

    // ---- records, orders, team, rank, credited later ----

    private void registerLists(ShopServer server) {
        server.on("shop/apps/commission/client/apply/list", req -> {
            int id = agent(req).id;
            String status = req.get("status", "");
            List<JsonObject> list = new ArrayList<>();
            for (int i = applies.size() - 1; i >= 0; i--) {
                JsonObject apply = applies.get(i);
                if (apply.get("member_id").getAsInt() == id && (status.isEmpty() || status.equals(apply.get("status").getAsString()))) {
                    JsonObject entry = new JsonObject();
                    for (String key : new String[]{"id", "type", "status", "apply_time"}) {
                        entry.add(key, apply.get(key));
                    }
                    entry.addProperty("type_text", WITHDRAW_TYPE[apply.get("type").getAsInt()]);
                    entry.addProperty("commission", money(apply.get("apply_commission").getAsDouble()));
                    entry.addProperty("status_text", withdrawStatus(apply));
                    list.add(entry);
                }
            }
            return StartEndpoints.field("list", MarketingEndpoints.page(list, req.getInt("page", 1), req.getInt("page_size", 20)));
        });
        server.on("shop/apps/commission/client/apply/detail", req -> {
            JsonObject apply = MarketingEndpoints.find(applies, req.need("id"));
            JsonObject balance = MarketingEndpoints.find(shop.center.withdrawals, req.need("id"));
            if (apply == null && balance != null && balance.get("member_id").getAsInt() == req.member().id) {
                return StartEndpoints.field("apply", balanceWithdrawal(balance));
            }
            if (apply == null || apply.get("member_id").getAsInt() != agent(req).id) {
                throw new ShopError(-1, "提现记录不存在");
            }
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"status", "type", "apply_time", "check_time", "pay_time", "alipay", "bank_name", "bank_card"}) {
                detail.addProperty(key, apply.has(key) ? apply.get(key).getAsString() : "");
            }
            detail.addProperty("status_text", withdrawStatus(apply));
            detail.addProperty("type_text", WITHDRAW_TYPE[apply.get("type").getAsInt()]);
            detail.addProperty("apply_commission", money(apply.get("apply_commission").getAsDouble()));
            boolean checked = !"0".equals(apply.get("status").getAsString());
            detail.addProperty("check_commission", checked ? money(apply.get("apply_commission").getAsDouble()) : "");
            detail.addProperty("charge_deduction", money(apply.get("charge_deduction").getAsDouble()));
            detail.addProperty("final_commission", money(finalCommission(apply)));
            return StartEndpoints.field("apply", detail);
        });
        server.on("shop/apps/commission/client/order/list", req -> {
            String status = req.get("status", "");
            List<JsonObject> list = new ArrayList<>();
            for (Earning earning : earnings(agent(req).id)) {
                if (status.isEmpty() || status.equals(earning.order.get("status").getAsString())) {
                    JsonObject entry = brief(earning);
                    entry.addProperty("status", earning.order.get("status").getAsString());
                    entry.addProperty("status_text", ORDER_STATUS[earning.order.get("status").getAsInt()]);
                    list.add(entry);
                }
            }
            return StartEndpoints.field("list", MarketingEndpoints.page(list, req.getInt("page", 1), 20));
        });
        server.on("shop/apps/commission/client/order/detail", req -> {
            Earning earning = earning(agent(req).id, req.need("id"));
            JsonObject order = earning.order;
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"order_no", "status", "type", "dispatch_type", "dispatch_price", "goods_price", "pay_price",
                    "pay_type_text", "create_time", "pay_time", "send_time", "finish_time", "buyer_name", "buyer_mobile"}) {
                detail.add(key, order.get(key));
            }
            detail.addProperty("status_text", ORDER_STATUS[order.get("status").getAsInt()]);
            Shop.Member buyer = member(order.get("member_id").getAsInt());
            detail.addProperty("member_nickname", buyer.nickname);
            detail.addProperty("member_avatar", buyer.avatar);
            detail.addProperty("commission_level", texts("commission_level_" + earning.tier));
            detail.addProperty("address_province", "");
            detail.addProperty("address_city", "");
            detail.add("address_area", order.get("address"));
            JsonArray extra = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("extra_price_package")) {
                JsonObject entry = new JsonObject();
                entry.add("k", element.getAsJsonObject().get("k"));
                entry.addProperty("v", element.getAsJsonObject().get("v").getAsString());
                extra.add(entry);
            }
            detail.add("extra_price_package", extra);
            detail.add("order_goods", order.get("order_goods"));
            return StartEndpoints.field("order", detail);
        });
        server.on("shop/apps/commission/client/team/list", req -> {
            int id = agent(req).id;
            int tier = settings.get("level").getAsInt();
            int level = Math.max(1, Math.min(tier, req.getInt("level", 1)));
            List<Integer> all = children(id, 0);
            List<Integer> ofLevel = children(id, level);
            List<JsonObject> list = new ArrayList<>();
            for (int child : ofLevel) {
                Shop.Member member = member(child);
                int count = 0;
                double money = 0;
                for (JsonObject order : orders()) {
                    if (order.get("member_id").getAsInt() == child && paid(order)) {
                        count++;
                        money += Double.parseDouble(order.get("pay_price").getAsString());
                    }
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("avatar", member.avatar);
                entry.addProperty("nickname", member.nickname);
                entry.add("child_time", of(child).get("child_time"));
                entry.addProperty("buy_count", String.valueOf(count));
                entry.addProperty("buy_money", money(money));
                entry.addProperty("status", isAgent(child) ? "1" : "0");
                list.add(entry);
            }
            JsonObject reply = StartEndpoints.field("list", MarketingEndpoints.page(list, req.getInt("page", 1), req.getInt("page_size", 20)));
            reply.addProperty("tier", tier);
            reply.addProperty("childCount", String.valueOf(all.size()));
            reply.addProperty("childAgentCount", String.valueOf(agents(all)));
            reply.addProperty("levelchildCount", String.valueOf(ofLevel.size()));
            reply.addProperty("levelChildAgentCount", String.valueOf(agents(ofLevel)));
            return reply;
        });
        server.on("shop/apps/commission/client/rank", req -> {
            Shop.Member me = agent(req);
            List<JsonObject> list = new ArrayList<>();
            for (int id : standing.keySet()) {
                if (isAgent(id)) {
                    Shop.Member member = member(id);
                    JsonObject entry = new JsonObject();
                    entry.addProperty("member_id", id);
                    entry.addProperty("avatar", member.avatar);
                    entry.addProperty("nickname", member.nickname);
                    entry.addProperty("commission", money(totals(id).total));
                    list.add(entry);
                }
            }
            list.sort((a, b) -> Double.compare(b.get("commission").getAsDouble(), a.get("commission").getAsDouble()));
            JsonObject my = new JsonObject();
            my.addProperty("avatar", me.avatar);
            my.addProperty("commission", money(totals(me.id).total));
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).get("member_id").getAsInt() == me.id) {
                    my.addProperty("rank", i + 1);
                }
            }
            JsonObject reply = StartEndpoints.field("list", list);
            reply.add("my", my);
            reply.add("settings", StartEndpoints.field("type", settings.get("rank_type")));
            return reply;
        });
        server.on("shop/apps/commission/client/accountopen/list", req -> {
            List<JsonObject> list = new ArrayList<>();
            double waiting = 0;
            for (Earning earning : earnings(agent(req).id)) {
                if (paid(earning.order) && !settled(earning.order)) {
                    JsonObject entry = brief(earning);
                    entry.addProperty("recorded_days", daysToSettle(earning.order));
                    list.add(entry);
                    waiting += earning.commission;
                }
            }
            JsonObject reply = StartEndpoints.field("list", MarketingEndpoints.page(list, req.getInt("page", 1), 20));
            reply.addProperty("wait_recorded", money(waiting));
            return reply;
        });
        server.on("shop/apps/commission/client/accountopen/detail", req -> {
            Earning earning = earning(agent(req).id, req.need("id"));
            Shop.Member buyer = member(earning.order.get("member_id").getAsInt());
            JsonObject member = new JsonObject();
            member.addProperty("avatar", buyer.avatar);
            member.addProperty("nickname", buyer.nickname);
            member.addProperty("commission_level", texts("commission_level_" + earning.tier));
            JsonObject order = new JsonObject();
            for (String key : new String[]{"order_no", "create_time", "buyer_name", "buyer_mobile"}) {
                order.add(key, earning.order.get(key));
            }
            order.addProperty("status", ORDER_STATUS[earning.order.get("status").getAsInt()]);
            order.addProperty("commission", money(earning.commission));
            order.addProperty("recorded_days", daysToSettle(earning.order));
            order.addProperty("address_province", "");
            order.addProperty("address_city", "");
            order.addProperty("address_area", "");
            order.add("address_detail", earning.order.get("address"));
            JsonObject reply = StartEndpoints.field("member", member);
            reply.add("order", order);
            return reply;
        });
    }

    // ---- levels ----

    private void registerLevels(ShopServer server, JsonObject seed) {
        server.on("shop/apps/commission/client/index/get-info", req -> {
            Shop.Member member = agent(req);
            JsonObject level = level(of(member.id));
            JsonObject reply = new JsonObject();
            reply.addProperty("avatar", member.avatar);
            reply.addProperty("level_id", level.get("id").getAsString());
            reply.add("level_name", level.get("name"));
            JsonArray list = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("levels")) {
                JsonObject entry = new JsonObject();
                entry.add("id", element.getAsJsonObject().get("id"));
                entry.add("name", element.getAsJsonObject().get("name"));
                list.add(entry);
            }
            reply.add("level_list", list);
            return reply;
        });
        server.on("shop/apps/commission/client/index/get-level-info", req -> {
            int id = agent(req).id;
            JsonObject level = null;
            for (JsonElement element : seed.getAsJsonArray("levels")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(req.need("level"))) {
                    level = element.getAsJsonObject();
                }
            }
            if (level == null) {
                throw new ShopError(-1, "等级不存在");
            }
            JsonObject reply = new JsonObject();
            for (int k = 1; k <= 3; k++) {
                reply.addProperty("commission_" + k, MarketingEndpoints.number(level.get("commission_" + k).getAsDouble()));
            }
            reply.addProperty("upgrade_typeText", level.get("upgrade_type").getAsInt() == 1 ? "满足以下全部条件" : "满足以下任一条件");
            JsonArray rules = new JsonArray();
            for (JsonElement element : level.getAsJsonArray("rules")) {
                rules.add(rule(id, element.getAsJsonObject()));
            }
            reply.add("rule", rules);
            return reply;
        });
    }

    /** One upgrade condition of a level and how far the distributor is from it. */
    private JsonObject rule(int id, JsonObject rule) throws ShopError {
        String key = rule.get("key").getAsString();
        JsonObject entry = new JsonObject();
        entry.addProperty("key", key);
        if ("goods_ids".equals(key)) {
            boolean bought = false;
            JsonArray goods = new JsonArray();
            for (JsonElement goodsId : rule.getAsJsonArray("value")) {
                JsonObject item = shop.goods.goods(goodsId.getAsString());
                JsonObject brief = new JsonObject();
                for (String field : new String[]{"id", "title", "thumb", "price"}) {
                    brief.add(field, item.get(field));
                }
                goods.add(brief);
                for (JsonObject order : orders()) {
                    if (order.get("member_id").getAsInt() == id && paid(order)) {
                        for (JsonElement line : order.getAsJsonArray("order_goods")) {
                            bought |= line.getAsJsonObject().get("goods_id").getAsString().equals(goodsId.getAsString());
                        }
                    }
                }
            }
            entry.add("goods", goods);
            entry.addProperty("satisfy", bought ? 1 : 0);
            entry.addProperty("value", "");
            entry.addProperty("difference", "");
            return entry;
        }
        double have = 0;
        List<Integer> children = children(id, key.endsWith("_1") ? 1 : 0);
        for (Earning earning : earnings(id)) {
            if (paid(earning.order) && (!key.endsWith("_1") || earning.tier == 1)) {
                have += key.startsWith("order_money") ? Double.parseDouble(earning.order.get("pay_price").getAsString())
                        : key.startsWith("order_count") ? 1 : 0;
            }
        }
        for (JsonObject order : orders()) {
            if (order.get("member_id").getAsInt() == id && paid(order)) {
                have += "self_order_money".equals(key) ? Double.parseDouble(order.get("pay_price").getAsString())
                        : "self_order_count".equals(key) ? 1 : 0;
            }
        }
        have += key.startsWith("child_count") ? children.size() : key.startsWith("child_agent_count") ? agents(children) : 0;
        if ("withdraw_money".equals(key)) {
            have = totals(id).byStatus("2");
        }
        double value = rule.get("value").getAsDouble();
        entry.addProperty("value", MarketingEndpoints.number(value));
        entry.addProperty("difference", MarketingEndpoints.number(round(Math.max(0, value - have))));
        entry.addProperty("satisfy", have >= value ? 1 : 0);
        return entry;
    }

    // ---- the reckoning ----

    /** A distributor's commission on one order of a member tier levels below it. */
    private static final class Earning {
        JsonObject order;
        int tier;
        double commission;
    }

    /** What a distributor has earned and taken out. */
    private final class Totals {
        final int memberId;
        double total;
        double settled;
        double waiting;

        Totals(int memberId) {
            this.memberId = memberId;
        }

        double byStatus(String status) {
            double sum = 0;
            for (JsonObject apply : applies) {
                if (apply.get("member_id").getAsInt() == memberId && status.equals(apply.get("status").getAsString())) {
                    sum += apply.get("apply_commission").getAsDouble();
                }
            }
            return sum;
        }

        double canWithdraw() {
            return round(settled - byStatus("0") - byStatus("1") - byStatus("2") - byStatus("-1"));
        }
    }

    private Totals totals(int memberId) {
        Totals totals = new Totals(memberId);
        for (Earning earning : earnings(memberId)) {
            if (paid(earning.order)) {
                totals.total += earning.commission;
                if (settled(earning.order)) {
                    totals.settled += earning.commission;
                } else {
                    totals.waiting += earning.commission;
                }
            }
        }
        return totals;
    }

    /** The orders (not closed) that earn a distributor commission, newest first. */
    private List<Earning> earnings(int agentId) {
        List<Earning> list = new ArrayList<>();
        if (!isAgent(agentId)) {
            return list;
        }
        JsonObject mine = of(agentId);
        JsonObject level = level(mine);
        String since = mine.get("agent_time").getAsString();
        for (JsonObject order : orders()) {
            int tier = tierOf(agentId, order.get("member_id").getAsInt());
            if (tier > 0 && !"-1".equals(order.get("status").getAsString()) && order.get("create_time").getAsString().compareTo(since) >= 0) {
                Earning earning = new Earning();
                earning.order = order;
                earning.tier = tier;
                earning.commission = round(Double.parseDouble(order.get("goods_price").getAsString())
                        * level.get("commission_" + tier).getAsDouble() / 100);
                list.add(0, earning);
            }
        }
        return list;
    }

    /** What a distributor earns at the first tier on a price (the rate of its level, as on the orders); "0" for anybody else. */
    String commissionOn(Shop.Member member, double price) {
        return member == null || !isAgent(member.id) ? "0" : money(round(price * level(of(member.id)).get("commission_1").getAsDouble() / 100));
    }

    private Earning earning(int agentId, String orderId) throws ShopError {
        for (Earning earning : earnings(agentId)) {
            if (earning.order.get("id").getAsString().equals(orderId)) {
                return earning;
            }
        }
        throw new ShopError(-1, "订单不存在");
    }

    /** An order's row in the commission lists. */
    private static JsonObject brief(Earning earning) {
        JsonObject entry = new JsonObject();
        entry.addProperty("order_id", earning.order.get("id").getAsString());
        entry.add("create_time", earning.order.get("create_time"));
        entry.add("pay_price", earning.order.get("pay_price"));
        entry.addProperty("commission", money(earning.commission));
        JsonArray goods = new JsonArray();
        for (JsonElement element : earning.order.getAsJsonArray("order_goods")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"title", "thumb", "option_title", "total"}) {
                item.add(key, line.get(key));
            }
            item.add("price", line.get("price_unit"));
            goods.add(item);
        }
        entry.add("goods_info", goods);
        return entry;
    }

    /** The tier (1..the shop's tiers) of a member below a distributor, or 0. */
    private int tierOf(int agentId, int memberId) {
        int tiers = settings.get("level").getAsInt();
        int up = memberId;
        for (int tier = 1; tier <= tiers; tier++) {
            up = standing.containsKey(up) ? of(up).get("inviter").getAsInt() : 0;
            if (up == 0) {
                return 0;
            }
            if (up == agentId) {
                return tier;
            }
        }
        return 0;
    }

    /** The members of one tier below a distributor, or (tier 0) of all its tiers. */
    private List<Integer> children(int agentId, int tier) {
        List<Integer> list = new ArrayList<>();
        for (int id : standing.keySet()) {
            int at = tierOf(agentId, id);
            if (at > 0 && (tier == 0 || at == tier)) {
                list.add(id);
            }
        }
        return list;
    }

    private int agents(List<Integer> members) {
        int count = 0;
        for (int id : members) {
            count += isAgent(id) ? 1 : 0;
        }
        return count;
    }

    /** Every order of the shop: the stand-in's own and the earlier ones of the seed. */
    private List<JsonObject> orders() {
        List<JsonObject> all = new ArrayList<>(pastOrders);
        all.addAll(shop.orders.orders);
        return all;
    }

    private static boolean paid(JsonObject order) {
        String status = order.get("status").getAsString();
        return "1".equals(status) || "2".equals(status) || "3".equals(status);
    }

    /** A finished order's commission is credited settle_days after it finished. */
    private boolean settled(JsonObject order) {
        return "3".equals(order.get("status").getAsString()) && daysToSettle(order) == 0;
    }

    private int daysToSettle(JsonObject order) {
        int days = settings.get("settle_days").getAsInt();
        String finished = order.get("finish_time").getAsString();
        if (finished.isEmpty()) {
            return days;
        }
        long passed = (System.currentTimeMillis() - MarketingEndpoints.millis(finished)) / (24 * 3600 * 1000L);
        return (int) Math.max(0, days - passed);
    }

    /** A withdrawal of the balance (the member centre's) in the shape of the details screen. */
    private static JsonObject balanceWithdrawal(JsonObject withdrawal) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"status", "status_text", "type", "apply_time", "alipay", "bank_name", "bank_card"}) {
            detail.addProperty(key, withdrawal.has(key) ? withdrawal.get(key).getAsString() : "");
        }
        detail.addProperty("type_text", WITHDRAW_TYPE[withdrawal.get("type").getAsInt()]);
        detail.add("apply_commission", withdrawal.get("apply_price"));
        detail.addProperty("check_commission", "0".equals(withdrawal.get("status").getAsString()) ? "" : withdrawal.get("apply_price").getAsString());
        detail.add("charge_deduction", withdrawal.get("charge"));
        detail.add("final_commission", withdrawal.get("final_price"));
        return detail;
    }

    private String withdrawStatus(JsonObject apply) {
        switch (apply.get("status").getAsString()) {
            case "0":
                return "待审核";
            case "1":
                return "待打款";
            case "2":
                return "已打款";
            default:
                return "无效";
        }
    }

    private JsonObject level(JsonObject mine) {
        String id = mine.has("level_id") ? mine.get("level_id").getAsString() : "0";
        for (JsonElement level : shop.seed.getAsJsonObject("commission").getAsJsonArray("levels")) {
            if (level.getAsJsonObject().get("id").getAsString().equals(id)) {
                return level.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no level " + id);
    }

    /** A member's standing (a member the distribution hasn't met yet has none: no inviter, not applied). */
    private JsonObject of(int memberId) {
        return standing.computeIfAbsent(memberId, id -> {
            JsonObject mine = new JsonObject();
            mine.addProperty("member_id", id);
            mine.addProperty("inviter", 0);
            mine.addProperty("status", 0);
            mine.addProperty("child_time", MarketingEndpoints.time(new Date()));
            return mine;
        });
    }

    private boolean isAgent(int memberId) {
        return standing.containsKey(memberId) && of(memberId).get("status").getAsInt() == 1;
    }

    /** The logged-in member, who must be a distributor. */
    private Shop.Member agent(Req req) throws ShopError {
        Shop.Member member = req.member();
        if (!isAgent(member.id)) {
            throw new ShopError(-1, "您还不是" + texts("agent"));
        }
        return member;
    }

    private Shop.Member member(int id) {
        for (Shop.Member member : shop.members) {
            if (member.id == id) {
                return member;
            }
        }
        throw new IllegalStateException("no member " + id);
    }

    private String texts(String key) {
        return shop.seed.getAsJsonObject("commission").getAsJsonObject("texts").get(key).getAsString();
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
