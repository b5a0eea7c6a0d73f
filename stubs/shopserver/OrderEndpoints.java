package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Part of the stand-in shop server (see ShopServer). Cart, checkout, payment, orders, refunds, logistics and reviews of bought goods. */
public class OrderEndpoints {
    private static final int PAGE_SIZE = 10;
    private final Shop shop;
    /**
     * Every order of the shop, as the order screens read it: id, order_no, member_id, status ("0" unpaid, "1" paid and
     * waiting to be sent, "2" sent, "3" done, "-1" closed), dispatch_type ("1" express, "2" pickup, "3" city), the
     * prices as text, pay_type ("1" balance, "2" WeChat, "3" on delivery, "4" Alipay), the times, and order_goods
     * [{id, order_id, goods_id, option_id, title, thumb, option_title, price_unit, price (line total), total,
     * paid_price (the line's share of what was paid), is_seckill ("1" when bought in a running flash sale), refund_id,
     * refund_status ("0" none, "1" open, "2" done)}].
     */
    public final List<JsonObject> orders = new ArrayList<>();
    /** Each member's cart lines (by member id): goods_id, option_id ("0" without options), total, is_selected. */
    public final Map<Integer, List<JsonObject>> carts = new HashMap<>();
    /** After-sale requests: id, order_id, order_goods_id, member_id, type (1 refund, 2 return, 3 exchange), status, ... */
    public final List<JsonObject> refunds = new ArrayList<>();
    /** Shipments: id, order_id, express_code, express_name, express_sn, goods (order goods ids), steps (newest first). */
    public final List<JsonObject> packages = new ArrayList<>();
    /**
     * Reviews of bought goods, as the item's review list reads them: id, goods_id, order_goods_id, member_id, nickname,
     * avatar, member_level_name, create_time, content, level, goods_title, option_title, thumb, images, reply_content,
     * reply_images, append_content, append_images, append_reply_content, append_reply_images.
     */
    public final List<JsonObject> comments = new ArrayList<>();
    private int nextId;

    OrderEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
        registerCart(server);
        registerCheckout(server);
        registerOrders(server);
        registerRefunds(server);
        registerReviews(server);
    }

    // ---- cart ----

    private void registerCart(ShopServer server) {
        server.on("shop/client/cart/list", req -> {
            List<JsonObject> cart = cart(req.member());
            JsonArray list = new JsonArray();
            double total = 0;
            boolean all = !cart.isEmpty();
            for (JsonObject line : cart) {
                JsonObject goods = goods(s(line, "goods_id"));
                JsonObject option = optionOf(goods, s(line, "option_id"));
                JsonObject row = new JsonObject();
                row.addProperty("goods_id", s(line, "goods_id"));
                row.addProperty("option_id", s(line, "option_id"));
                row.addProperty("total", s(line, "total"));
                row.addProperty("is_selected", line.get("is_selected").getAsBoolean());
                row.addProperty("title", s(goods, "title"));
                row.addProperty("thumb", s(goods, "thumb"));
                row.addProperty("option_title", option == null ? "" : s(option, "title"));
                row.addProperty("price", money(price(goods, option)));
                row.addProperty("stock", String.valueOf(stock(goods, option)));
                row.addProperty("option_invalid", stock(goods, option) <= 0);
                list.add(row);
                if (line.get("is_selected").getAsBoolean()) {
                    total += price(goods, option) * i(line, "total");
                } else {
                    all = false;
                }
            }
            JsonObject payload = StartEndpoints.field("list", list);
            payload.addProperty("total_price", round(total));
            payload.addProperty("all_selected", all);
            return payload;
        });
        server.on("shop/client/cart/get-count", req -> {
            int num = 0;
            for (JsonObject line : cart(req.member())) {
                num += i(line, "total");
            }
            return StartEndpoints.field("num", String.valueOf(num));
        });
        // mode 1 adds to what the cart holds (the item screen's "add to cart"), mode 0 sets the quantity (the cart).
        server.on("shop/client/cart/change-total", req -> {
            List<JsonObject> cart = cart(req.member());
            JsonObject goods = goods(req.need("goods_id"));
            JsonObject option = option(goods, req.get("option_id"));
            String optionId = option == null ? "0" : s(option, "id");
            JsonObject line = cartLine(cart, s(goods, "id"), optionId);
            int total = req.getInt("total", 0);
            if ("1".equals(req.get("mode")) && line != null) {
                total += i(line, "total");
            }
            if (total < 1) {
                throw new ShopError(-1, "购买数量不能小于1");
            }
            if (total > stock(goods, option)) {
                throw new ShopError(-1, "库存不足");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("goods_id", s(goods, "id"));
                line.addProperty("option_id", optionId);
                line.addProperty("is_selected", true);
                cart.add(line);
            }
            line.addProperty("total", String.valueOf(total));
            return null;
        });
        // select_all toggles every line (all selected → none); otherwise one line is toggled.
        server.on("shop/client/cart/select", req -> {
            List<JsonObject> cart = cart(req.member());
            boolean selected;
            if ("1".equals(req.get("select_all"))) {
                selected = false;
                for (JsonObject line : cart) {
                    selected |= !line.get("is_selected").getAsBoolean();
                }
                for (JsonObject line : cart) {
                    line.addProperty("is_selected", selected);
                }
            } else {
                JsonObject line = cartLine(cart, req.need("goods_id"), req.get("option_id", "0"));
                if (line == null) {
                    throw new ShopError(-1, "购物车中没有该商品");
                }
                selected = !line.get("is_selected").getAsBoolean();
                line.addProperty("is_selected", selected);
            }
            return StartEndpoints.field("is_selected", selected ? "1" : "0");
        });
        server.on("shop/client/cart/delete", req -> {
            List<JsonObject> cart = cart(req.member());
            if ("1".equals(req.get("clear_all"))) {
                cart.clear();
            } else if (!cart.remove(cartLine(cart, req.need("goods_id"), req.get("option_id", "0")))) {
                throw new ShopError(-1, "购物车中没有该商品");
            }
            return null;
        });
    }

    private List<JsonObject> cart(Shop.Member member) {
        return carts.computeIfAbsent(member.id, id -> new ArrayList<>());
    }

    private static JsonObject cartLine(List<JsonObject> cart, String goodsId, String optionId) {
        for (JsonObject line : cart) {
            if (s(line, "goods_id").equals(goodsId) && s(line, "option_id").equals(optionId)) {
                return line;
            }
        }
        return null;
    }

    // ---- checkout and payment ----

    private void registerCheckout(ShopServer server) {
        server.on("shop/client/order/create/confirm", req -> {
            Shop.Member member = req.member();
            changeCartTotal(req, member);
            return confirmPayload(quote(req, member));
        });
        server.on("shop/client/order/create", req -> {
            Shop.Member member = req.member();
            return create(req, member, quote(req, member));
        });
        server.on("shop/client/order/create/store-list", req -> {
            List<JsonObject> stores = new ArrayList<>();
            for (JsonElement store : shop.seed.getAsJsonArray("stores")) {
                JsonObject entry = store.getAsJsonObject().deepCopy();
                entry.addProperty("distance", distance(req, entry));
                stores.add(entry);
            }
            stores.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble())); // nearest first
            JsonArray list = new JsonArray();
            stores.forEach(list::add);
            return StartEndpoints.field("list", list);
        });
        server.on("shop/client/order/pay/list", req -> {
            order(req.member(), req.need("order_id"));
            return StartEndpoints.field("list", shop.seed.get("payment"));
        });
        server.on("shop/client/order/pay", req -> {
            Shop.Member member = req.member();
            JsonObject order = order(member, req.need("order_id"));
            JsonObject payment = payment(req.need("payment_id"));
            if (!"0".equals(s(order, "status"))) {
                throw new ShopError(-1, "订单已支付或已关闭");
            }
            double price = d(order, "pay_price");
            String type = s(payment, "type");
            if ("balance".equals(type) || price <= 0) {
                if (price > member.balance) {
                    throw new ShopError(-1, "余额不足");
                }
                if (price > 0) {
                    shop.center.changeBalance(member, -price, "订单支付 " + s(order, "order_no"));
                }
                paid(order, payment);
                return null;
            }
            // A wallet's billing service: the app gets the request for the SDK; the order stays unpaid until the
            // wallet's notice, which only a test's call (paidByWallet) gives here.
            order.add("pending_payment", payment);
            JsonObject payload = new JsonObject();
            if ("wechat".equals(type)) {
                JsonObject wechat = new JsonObject();
                // In this stub appid, partnerid and sign are fixed values, prepayid is only "wx"
                // plus the order number, and noncestr and timestamp come from the local clock.
                // WeChat Pay's app payment works otherwise: its prepayid comes from WeChat's own
                // order API, and sign must be a signature over these fields that WeChat checks. So
                // this payload can't open a real payment in the WeChat SDK.
                wechat.addProperty("appid", "WX_APP_ID_PLACEHOLDER");
                wechat.addProperty("partnerid", "PARTNER_ID_PLACEHOLDER");
                wechat.addProperty("prepayid", "wx" + s(order, "order_no"));
                wechat.addProperty("package", "Sign=WXPay");
                wechat.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                wechat.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wechat.addProperty("sign", "SIGN_PLACEHOLDER");
                payload.add("pay_wechat", wechat);
            } else {
                // The Alipay order string here carries a fixed app_id and a fixed sign. Alipay's
                // app payment needs an order string signed with the merchant's key, which Alipay
                // verifies before it shows the payment, so this string can't complete a real
                // payment.
                payload.addProperty("pay_alipay", "app_id=ALIPAY_APP_ID_PLACEHOLDER&method=alipay.trade.app.pay&out_trade_no="
                        + s(order, "order_no") + "&total_amount=" + money(price) + "&sign=SIGN_PLACEHOLDER");
            }
            return payload;
        });
        server.on("shop/client/order/pay/finish", req -> {
            JsonObject order = order(req.member(), req.need("order_id"));
            return StartEndpoints.field("team_id", s(order, "team_id"));
        });
        server.on("shop/client/goods/details/get-similarity-goods", req -> {
            List<String> bought = new ArrayList<>();
            List<String> categories = new ArrayList<>();
            for (int k = 0; req.get("goods_ids[" + k + "]") != null; k++) {
                JsonObject goods = goods(req.get("goods_ids[" + k + "]"));
                bought.add(s(goods, "id"));
                for (JsonElement category : goods.getAsJsonArray("category_ids")) {
                    categories.add(category.getAsString());
                }
            }
            JsonArray data = new JsonArray();
            for (JsonElement element : shop.seed.getAsJsonArray("goods")) {
                JsonObject goods = element.getAsJsonObject();
                boolean similar = false;
                for (JsonElement category : goods.getAsJsonArray("category_ids")) {
                    similar |= categories.contains(category.getAsString());
                }
                if (similar && !bought.contains(s(goods, "id"))) {
                    JsonObject entry = new JsonObject();
                    for (String key : new String[]{"id", "title", "thumb", "original_price", "sales_count"}) {
                        entry.add(key, goods.get(key));
                    }
                    JsonArray price = new JsonArray();
                    price.add(s(goods, "price"));
                    entry.add("price", price);
                    data.add(entry);
                }
            }
            return StartEndpoints.field("data", data);
        });
    }

    /** The checkout's quantity change of one cart line (change_total[goods_id|option_id|total]). */
    private void changeCartTotal(Req req, Shop.Member member) throws ShopError {
        String goodsId = req.get("change_total[goods_id]");
        if (goodsId == null) {
            return;
        }
        JsonObject line = cartLine(cart(member), goodsId, req.get("change_total[option_id]", "0"));
        if (line == null) {
            throw new ShopError(-1, "购物车中没有该商品");
        }
        JsonObject goods = goods(goodsId);
        int total = req.getInt("change_total[total]", 0);
        if (total < 1) {
            throw new ShopError(-1, "购买数量不能小于1");
        }
        if (total > stock(goods, optionOf(goods, s(line, "option_id")))) {
            throw new ShopError(-1, "库存不足");
        }
        line.addProperty("total", String.valueOf(total));
    }

    /**
     * Works out an order from the request: the goods (goods_info[i][...] for buy-now and buy-again, else the selected
     * cart lines), the dispatch (express, city or pickup, with its price), the address or store, the coupon, and the
     * points and balance deductions.
     */
    private JsonObject quote(Req req, Shop.Member member) throws ShopError {
        JsonObject settings = shop.seed.getAsJsonObject("order_set");
        JsonObject quote = new JsonObject();
        JsonArray lines = new JsonArray();
        boolean fromCart = req.get("goods_info[0][goods_id]") == null;
        if (fromCart) {
            for (JsonObject line : cart(member)) {
                if (line.get("is_selected").getAsBoolean()) {
                    lines.add(line(s(line, "goods_id"), s(line, "option_id"), i(line, "total")));
                }
            }
        } else {
            for (int k = 0; req.get("goods_info[" + k + "][goods_id]") != null; k++) {
                lines.add(line(req.get("goods_info[" + k + "][goods_id]"), req.get("goods_info[" + k + "][option_id]"),
                        req.getInt("goods_info[" + k + "][total]", 0)));
            }
        }
        if (lines.size() == 0) {
            throw new ShopError(-1, "请选择要购买的商品");
        }
        // A group order (auxiliary_params[is_groups] 1): one goods of a group-buy activity at its group price, joining
        // the team of auxiliary_params[team_id] or opening a new one; no coupon.
        boolean group = "1".equals(req.get("auxiliary_params[is_groups]"));
        if (group) {
            JsonObject line = lines.get(0).getAsJsonObject();
            String teamId = "join".equals(req.get("auxiliary_params[groups_type]")) ? req.get("auxiliary_params[team_id]", "") : "";
            shop.marketing.checkGroupOrder(member, s(line, "goods_id"), teamId);
            JsonObject groups = goods(s(line, "goods_id")).getAsJsonObject("groups");
            line.add("price_unit", groups.get("price"));
            line.addProperty("price", money(d(groups, "price") * i(line, "total")));
            quote.addProperty("team_id", teamId);
            quote.addProperty("groups_num", s(groups, "num"));
            quote.add("groups_price", groups.get("price"));
        }
        // Express costs the highest fee among the lines: none for a free-dispatch goods, else the goods' own fee (the
        // shop's express_price where it has none).
        double goodsPrice = 0;
        double expressPrice = 0;
        for (JsonElement line : lines) {
            goodsPrice += d(line.getAsJsonObject(), "price");
            JsonObject goods = goods(s(line.getAsJsonObject(), "goods_id"));
            JsonArray fee = goods.getAsJsonArray("dispatch_price");
            if (!"1".equals(s(goods, "is_free_dispatch"))) {
                expressPrice = Math.max(expressPrice, fee == null || fee.size() == 0 ? d(settings, "express_price") : fee.get(0).getAsDouble());
            }
        }
        goodsPrice = round(goodsPrice);
        quote.addProperty("from_cart", fromCart);
        quote.add("order_goods", lines);
        quote.addProperty("goods_price", goodsPrice);

        // Dispatch: 1 delivery (express, or the shop's own city delivery when express is off), 2 pickup.
        boolean express = i(settings, "express") == 1;
        boolean city = !express && i(settings, "store") == 1;
        boolean pickup = i(settings, "selffetch") == 1;
        int asked = req.getInt("dispatch_type", -100);
        boolean delivery = asked == 2 ? !pickup : express || city;
        if (!delivery && !pickup) {
            throw new ShopError(-1, "商家未开启配送方式");
        }
        quote.addProperty("dispatch_type", delivery ? (city ? "3" : "1") : "2");
        double dispatchPrice = !delivery ? 0 : city ? d(settings, "city_price")
                : goodsPrice >= d(settings, "free_over") ? 0 : expressPrice;
        quote.addProperty("dispatch_price", dispatchPrice);
        String addressId = req.get("address_id", "");
        if (delivery) {
            JsonObject address = address(member, addressId);
            if (address != null) {
                quote.add("address", address);
            }
        } else if (!addressId.isEmpty()) {
            quote.add("store", store(addressId));
        }

        // The coupon: the one asked for (it must be usable), or with coupon_id 0 the usable one that takes off most.
        List<JsonObject> usable = new ArrayList<>();
        List<JsonObject> disabled = new ArrayList<>();
        JsonObject coupon = null;
        for (JsonObject held : shop.marketing.coupons(member.id)) {
            if (group || i(held, "status") != 0) {
                continue;
            }
            if (goodsPrice >= d(held, "enough")) {
                usable.add(held);
                if (coupon == null || couponOff(held, goodsPrice) > couponOff(coupon, goodsPrice)) {
                    coupon = held;
                }
            } else {
                disabled.add(held);
            }
        }
        String couponId = req.get("coupon_id", "0");
        if (!"0".equals(couponId)) {
            coupon = MarketingEndpoints.find(usable, couponId);
            if (coupon == null) {
                throw new ShopError(-1, "该优惠券不可用");
            }
        }
        quote.add("coupon_list", couponList(usable));
        quote.add("disabled_coupon_list", couponList(disabled));
        JsonArray extra = new JsonArray();
        double rest = goodsPrice;
        if (coupon != null) {
            quote.add("coupon", coupon);
            double off = couponOff(coupon, goodsPrice);
            rest = round(rest - off);
            extra.add(extra("优惠券", off));
        }
        // Points: credit_rate points take off 1 yuan of the goods; the balance can pay the rest with the dispatch.
        if (i(settings, "credit_deduct") == 1 && member.credit > 0) {
            double rate = d(settings, "credit_rate");
            double price = Math.min(Math.floor(member.credit / rate * 100) / 100, rest);
            JsonObject credit = new JsonObject();
            credit.addProperty("deduction_credit", Math.ceil(price * rate));
            credit.addProperty("deduction_price", price);
            quote.add("activity_credit", credit);
            if ("1".equals(req.get("credit"))) {
                rest = round(rest - price);
                quote.addProperty("credit_used", (int) Math.ceil(price * rate));
                extra.add(extra("积分抵扣", price));
            }
        }
        rest = round(rest + dispatchPrice);
        if (i(settings, "balance_deduct") == 1 && member.balance > 0) {
            double price = Math.min(member.balance, rest);
            quote.add("activity_balance", StartEndpoints.field("deduction_price", money(price)));
            if ("1".equals(req.get("balance"))) {
                rest = round(rest - price);
                quote.addProperty("balance_used", price);
                extra.add(extra("余额抵扣", price));
            }
        }
        quote.add("extra_price_package", extra);
        quote.addProperty("pay_price", rest);
        return quote;
    }

    /** One bought line: the goods (and option) at its price, or its flash sale's while that runs, with the stock checked. */
    private JsonObject line(String goodsId, String optionId, int total) throws ShopError {
        JsonObject goods = goods(goodsId);
        JsonObject option = option(goods, optionId);
        JsonObject sale = MarketingEndpoints.runningSale(goods);
        if (total < 1) {
            throw new ShopError(-1, "购买数量不能小于1");
        }
        if (total > stock(goods, option) || sale != null && total > i(sale, "stock")) {
            throw new ShopError(-1, s(goods, "title") + " 库存不足");
        }
        double price = sale != null ? d(sale, "price") : price(goods, option);
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", s(goods, "id"));
        line.addProperty("option_id", option == null ? "0" : s(option, "id"));
        line.addProperty("title", s(goods, "title"));
        line.addProperty("thumb", s(goods, "thumb"));
        line.addProperty("option_title", option == null ? "" : s(option, "title"));
        line.addProperty("price_unit", money(price));
        line.addProperty("price", money(price * total));
        line.addProperty("total", String.valueOf(total));
        if (sale != null) {
            line.addProperty("is_seckill", "1");
        }
        return line;
    }

    private JsonObject confirmPayload(JsonObject quote) {
        JsonObject settings = shop.seed.getAsJsonObject("order_set");
        JsonObject order = new JsonObject();
        boolean pickup = "2".equals(s(quote, "dispatch_type"));
        order.addProperty("dispatch_type", pickup ? 2 : 1);
        order.addProperty("is_city_distribution", "3".equals(s(quote, "dispatch_type")) ? 1 : 0);
        order.addProperty("auto_close_time", i(settings, "auto_close_minutes") + "分钟");
        JsonObject address = quote.getAsJsonObject("address");
        if (address != null) {
            order.addProperty("address_id", s(address, "id"));
            order.add("buyer_name", address.get("name"));
            order.add("buyer_mobile", address.get("mobile"));
            order.add("address_province", address.get("province"));
            order.add("address_city", address.get("city"));
            order.add("address_area", address.get("area"));
            order.add("address_detail", address.get("address"));
        }
        order.add("goods_info", quote.get("order_goods"));
        order.addProperty("is_invoice_support", i(settings, "invoice"));
        order.add("invoice_type", settings.get("invoice_type"));
        order.addProperty("delivery_pay", i(settings, "delivery_pay"));
        order.add("activity_balance", quote.get("activity_balance"));
        order.add("activity_credit", quote.get("activity_credit"));
        order.add("coupon_list", quote.get("coupon_list"));
        order.add("disabled_coupon_list", quote.get("disabled_coupon_list"));
        JsonObject coupon = quote.getAsJsonObject("coupon");
        if (coupon != null) {
            JsonObject current = new JsonObject();
            for (String key : new String[]{"id", "type", "amount"}) {
                current.add(key, coupon.get(key));
            }
            current.addProperty("enough", MarketingEndpoints.number(d(coupon, "enough")));
            order.add("current_coupon", current);
        }
        order.add("groups_num", quote.get("groups_num"));
        order.add("groups_price", quote.get("groups_price"));
        order.add("goods_price", quote.get("goods_price"));
        order.add("dispatch_price", quote.get("dispatch_price"));
        order.add("pay_price", quote.get("pay_price"));
        order.add("extra_price_package", quote.get("extra_price_package"));
        JsonObject able = new JsonObject();
        able.add("express", settings.get("express"));
        able.add("selffetch", settings.get("selffetch"));
        able.add("store", settings.get("store"));
        JsonObject payload = StartEndpoints.field("order", order);
        payload.add("dispatch_able", able);
        return payload;
    }

    /** Places the order: stock taken, the cart emptied of what was bought, the coupon used, points and balance taken. */
    private JsonObject create(Req req, Shop.Member member, JsonObject quote) throws ShopError {
        JsonObject settings = shop.seed.getAsJsonObject("order_set");
        boolean pickup = "2".equals(s(quote, "dispatch_type"));
        boolean onDelivery = "delivery_pay".equals(req.get("pay_type"));
        JsonObject order = new JsonObject();
        order.addProperty("store_name", "");
        if (pickup) {
            JsonObject store = quote.getAsJsonObject("store");
            if (store == null) {
                throw new ShopError(-1, "请选择自提门店");
            }
            order.addProperty("buyer_name", req.need("buyer_name"));
            order.addProperty("buyer_mobile", req.need("buyer_mobile"));
            order.add("store_id", store.get("id"));
            order.add("store_name", store.get("name"));
            order.addProperty("address", s(store, "city") + s(store, "area") + s(store, "address"));
            if (onDelivery) {
                throw new ShopError(-1, "自提不支持货到付款");
            }
        } else {
            JsonObject address = quote.getAsJsonObject("address");
            if (address == null) {
                throw new ShopError(-1, "请选择收货地址");
            }
            order.add("buyer_name", address.get("name"));
            order.add("buyer_mobile", address.get("mobile"));
            order.addProperty("address", s(address, "province") + s(address, "city") + s(address, "area") + s(address, "address"));
            if (onDelivery && i(settings, "delivery_pay") != 1) {
                throw new ShopError(-1, "商家未开启货到付款");
            }
        }
        int id = ++nextId;
        String now = now();
        order.addProperty("id", id);
        order.addProperty("order_no", "ES" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%06d", id));
        order.addProperty("member_id", member.id);
        status(order, "0");
        order.addProperty("type", "1");
        order.addProperty("order_type", quote.has("team_id") ? "2" : "0");
        order.addProperty("team_id", quote.has("team_id") ? s(quote, "team_id") : "");
        order.add("dispatch_type", quote.get("dispatch_type"));
        order.addProperty("goods_price", money(d(quote, "goods_price")));
        order.addProperty("dispatch_price", money(d(quote, "dispatch_price")));
        order.addProperty("pay_price", money(d(quote, "pay_price")));
        order.add("extra_price_package", quote.get("extra_price_package"));
        order.addProperty("pay_type", "");
        order.addProperty("pay_type_text", "");
        order.addProperty("create_time", now);
        order.addProperty("pay_time", "");
        order.addProperty("send_time", "");
        order.addProperty("finish_time", "");
        order.addProperty("remark_buyer", req.get("remark_buyer", ""));
        order.addProperty("finish_code", "");
        order.addProperty("finish_url", "");
        JsonObject invoice = new JsonObject();
        invoice.addProperty("title", req.get("invoice_title", ""));
        invoice.addProperty("is_electronic", req.get("invoice_is_electronic", ""));
        invoice.addProperty("is_company", req.get("invoice_is_company", ""));
        invoice.addProperty("number", req.get("invoice_number", ""));
        order.add("invoice_info", invoice);
        JsonArray orderGoods = quote.getAsJsonArray("order_goods");
        // Each line's share of what is paid for the goods (dispatch aside), by goods price; the last takes the rest.
        double paid = round(d(quote, "pay_price") + d(quote, "balance_used") - d(quote, "dispatch_price"));
        double left = paid;
        for (JsonElement element : orderGoods) {
            JsonObject line = element.getAsJsonObject();
            double share = element == orderGoods.get(orderGoods.size() - 1) ? left : round(paid * d(line, "price") / d(quote, "goods_price"));
            left = round(left - share);
            line.addProperty("paid_price", money(share));
            line.addProperty("id", ++nextId);
            line.addProperty("order_id", id);
            line.addProperty("refund_id", "0");
            line.addProperty("refund_status", "0");
            JsonObject goods = goods(s(line, "goods_id"));
            takeStock(goods, optionOf(goods, s(line, "option_id")), line, i(line, "total"));
            if (quote.get("from_cart").getAsBoolean()) {
                cart(member).remove(cartLine(cart(member), s(line, "goods_id"), s(line, "option_id")));
            }
        }
        order.add("order_goods", orderGoods);
        int num = 0;
        for (JsonElement line : orderGoods) {
            num += i(line.getAsJsonObject(), "total");
        }
        order.addProperty("goods_num", String.valueOf(num));
        JsonObject coupon = quote.getAsJsonObject("coupon");
        if (coupon != null) {
            coupon.addProperty("status", 1);
            coupon.addProperty("use_time", now);
            coupon.addProperty("order_id", String.valueOf(id));
            order.add("coupon_id", coupon.get("id"));
        }
        if (quote.has("credit_used")) {
            order.add("credit_used", quote.get("credit_used"));
            shop.center.changeCredit(member, -i(quote, "credit_used"), "订单抵扣 " + s(order, "order_no"));
        }
        if (quote.has("balance_used")) {
            order.add("balance_used", quote.get("balance_used"));
            shop.center.changeBalance(member, -d(quote, "balance_used"), "订单抵扣 " + s(order, "order_no"));
        }
        if (onDelivery) {
            status(order, "1");
            order.addProperty("pay_type", "3");
            order.addProperty("pay_type_text", "货到付款");
        }
        orders.add(order);
        JsonObject created = new JsonObject();
        created.addProperty("id", id);
        JsonObject payload = StartEndpoints.field("order", created);
        payload.add("payment", shop.seed.get("payment"));
        return payload;
    }

    /** The order is paid: waiting to be sent (a pickup order gets its pickup code). */
    private void paid(JsonObject order, JsonObject payment) {
        String type = s(payment, "type");
        status(order, "1");
        order.addProperty("pay_type", "balance".equals(type) ? "1" : "wechat".equals(type) ? "2" : "4");
        order.addProperty("pay_type_text", s(payment, "type_text"));
        order.addProperty("pay_time", now());
        order.remove("pending_payment");
        if ("2".equals(s(order, "order_type"))) {
            shop.marketing.groupOrderPaid(order);
        }
        if ("2".equals(s(order, "dispatch_type"))) {
            String code = String.format(Locale.ROOT, "%012d", Math.abs((s(order, "order_no") + order.get("id")).hashCode()) * 1000L + i(order, "id"));
            order.addProperty("finish_code", code);
            order.addProperty("finish_url", "pickup:" + code);
        }
    }

    /**
     * The wallet's notice that an order asked to be paid with WeChat Pay or Alipay has been paid. The billing
     * services aren't here, so only a test calls this.
     */
    public void paidByWallet(int orderId) {
        JsonObject order = orderById(orderId);
        if (order == null || !"0".equals(s(order, "status")) || !order.has("pending_payment")) {
            throw new IllegalStateException("order " + orderId + " is not waiting for a wallet payment");
        }
        paid(order, order.getAsJsonObject("pending_payment"));
    }

    private JsonObject payment(String paymentId) throws ShopError {
        for (JsonElement element : shop.seed.getAsJsonArray("payment")) {
            if (s(element.getAsJsonObject(), "payment_id").equals(paymentId)) {
                return element.getAsJsonObject();
            }
        }
        throw new ShopError(-1, "支付方式不存在");
    }

    private static double couponOff(JsonObject coupon, double goodsPrice) {
        double off = "0".equals(s(coupon, "type")) ? d(coupon, "deduct") : goodsPrice * (1 - d(coupon, "discount") / 10);
        return round(Math.min(off, goodsPrice));
    }

    private static JsonArray couponList(List<JsonObject> coupons) {
        JsonArray list = new JsonArray();
        for (JsonObject held : coupons) {
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"id", "title", "type", "amount", "start_time", "end_time"}) {
                entry.add(key, held.get(key));
            }
            entry.addProperty("enough", MarketingEndpoints.number(d(held, "enough")));
            list.add(entry);
        }
        return list;
    }

    private static JsonObject extra(String name, double value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("k", name);
        entry.addProperty("v", value);
        return entry;
    }

    /** The member's delivery address (kept by the member centre): the one of the id, or without an id the default one. */
    private JsonObject address(Shop.Member member, String id) {
        for (JsonObject address : shop.center.addresses(member.id)) {
            if (id.isEmpty() ? "1".equals(s(address, "is_default")) : s(address, "id").equals(id)) {
                return address;
            }
        }
        return null;
    }

    private JsonObject store(String id) throws ShopError {
        for (JsonElement element : shop.seed.getAsJsonArray("stores")) {
            if (s(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new ShopError(-1, "门店不存在");
    }

    /** Kilometres from the buyer (lat, lng when given) to a store; 0 without the buyer's place. */
    private static double distance(Req req, JsonObject store) {
        if (req.get("lat") == null || req.get("lng") == null) {
            return 0;
        }
        double lat1 = Math.toRadians(req.getDouble("lat", 0));
        double lat2 = Math.toRadians(d(store, "lat"));
        double dLng = Math.toRadians(d(store, "lng") - req.getDouble("lng", 0));
        double c = Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng)));
        return round(6371 * c);
    }

    // ---- orders ----

    private void registerOrders(ShopServer server) {
        server.on("shop/client/order/list", req -> {
            Shop.Member member = req.member();
            String status = req.get("status", "null");
            String orderType = req.get("order_type");
            List<JsonObject> list = new ArrayList<>();
            for (int k = orders.size() - 1; k >= 0; k--) {
                JsonObject order = orders.get(k);
                if (i(order, "member_id") == member.id && !order.has("deleted")
                        && ("null".equals(status) || status.equals(s(order, "status")))
                        && (orderType == null || orderType.equals(s(order, "order_type")))) {
                    list.add(listRow(order));
                }
            }
            return StartEndpoints.field("list", MarketingEndpoints.page(list, req.getInt("page", 1), PAGE_SIZE));
        });
        server.on("shop/client/order/detail", req -> {
            JsonObject order = order(req.member(), req.need("order_id"));
            JsonObject payload = StartEndpoints.field("order", detail(order));
            JsonArray packageIds = new JsonArray();
            JsonObject first = null;
            for (JsonObject pack : packages(order)) {
                packageIds.add(StartEndpoints.field("id", pack.get("id")));
                JsonObject step = pack.getAsJsonArray("steps").get(0).getAsJsonObject();
                if (first == null) {
                    first = new JsonObject();
                    first.add("step", step.get("step"));
                    first.add("date_time", step.get("time"));
                }
            }
            payload.add("first_express", first == null ? JsonNull.INSTANCE : first);
            payload.add("package", packageIds);
            payload.addProperty("activity_id", "");
            return payload;
        });
        // Closing: an unpaid order, or one to be paid on delivery that is not sent yet. Stock, coupon, points and
        // balance taken at checkout go back.
        server.on("shop/client/order/close", req -> {
            Shop.Member member = req.member();
            JsonObject order = order(member, req.need("order_id"));
            String status = s(order, "status");
            if (!"0".equals(status) && !("1".equals(status) && "3".equals(s(order, "pay_type")))) {
                throw new ShopError(-1, "订单当前状态不能取消");
            }
            status(order, "-1");
            order.addProperty("finish_time", now());
            for (JsonElement element : order.getAsJsonArray("order_goods")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject goods = goods(s(line, "goods_id"));
                takeStock(goods, optionOf(goods, s(line, "option_id")), line, -i(line, "total"));
            }
            if (order.has("coupon_id")) {
                JsonObject coupon = MarketingEndpoints.find(shop.marketing.coupons(member.id), s(order, "coupon_id"));
                coupon.addProperty("status", 0);
                coupon.remove("use_time");
                coupon.remove("order_id");
            }
            if (order.has("credit_used")) {
                shop.center.changeCredit(member, i(order, "credit_used"), "订单取消 " + s(order, "order_no"));
            }
            if (order.has("balance_used")) {
                shop.center.changeBalance(member, d(order, "balance_used"), "订单取消 " + s(order, "order_no"));
            }
            return null;
        });
        server.on("shop/client/order/delete", req -> {
            JsonObject order = order(req.member(), req.need("order_id"));
            if (!"-1".equals(s(order, "status")) && !"3".equals(s(order, "status"))) {
                throw new ShopError(-1, "订单当前状态不能删除");
            }
            order.addProperty("deleted", true);
            return null;
        });
        server.on("shop/client/order/receive", req -> {
            JsonObject order = order(req.member(), req.need("order_id"));
            if (!"2".equals(s(order, "status"))) {
                throw new ShopError(-1, "订单当前状态不能确认收货");
            }
            status(order, "3");
            order.addProperty("finish_time", now());
            for (JsonObject pack : packages(order)) {
                pack.addProperty("state", 3);
                addFirst(pack.getAsJsonArray("steps"), step("已签收，感谢使用" + s(pack, "express_name")));
            }
            return null;
        });
        server.on("utility/express", req -> StartEndpoints.field("list", shop.seed.get("express")));
        server.on("shop/client/order/express", req -> {
            JsonObject order = order(req.member(), req.need("order_id"));
            JsonArray list = new JsonArray();
            for (JsonObject pack : packages(order)) {
                JsonObject row = new JsonObject();
                row.add("id", pack.get("id"));
                row.add("express_name", pack.get("express_name"));
                row.add("express_sn", pack.get("express_sn"));
                JsonArray goodsList = new JsonArray();
                for (JsonObject line : packageGoods(order, pack)) {
                    goodsList.add(StartEndpoints.field("thumb", line.get("thumb")));
                }
                row.addProperty("goods_count", String.valueOf(goodsList.size()));
                row.add("goods_list", goodsList);
                row.add("express", express(pack));
                list.add(row);
            }
            return StartEndpoints.field("list", list);
        });
        server.on("shop/client/order/package-express", req -> {
            JsonObject order = order(req.member(), req.need("order_id"));
            String packageId = req.need("package_id");
            for (JsonObject pack : packages(order)) {
                if (s(pack, "id").equals(packageId)) {
                    JsonObject payload = new JsonObject();
                    payload.add("express_name", pack.get("express_name"));
                    payload.add("express_sn", pack.get("express_sn"));
                    payload.add("address", order.get("address"));
                    JsonObject line = packageGoods(order, pack).get(0);
                    JsonObject goods = new JsonObject();
                    goods.add("thumb", line.get("thumb"));
                    goods.add("title", line.get("title"));
                    payload.add("order_goods", goods);
                    payload.add("express", express(pack));
                    return payload;
                }
            }
            throw new ShopError(-1, "包裹不存在");
        });
    }

    /**
     * The shop's back office sends a paid order with a carrier's number: the order is sent ("2") and its shipment
     * keeps the carrier's steps. There is no carrier here, so only a test calls this. Returns the shipment.
     */
    public JsonObject ship(int orderId, String expressCode, String expressSn) {
        JsonObject order = orderById(orderId);
        if (order == null || !"1".equals(s(order, "status")) || "2".equals(s(order, "dispatch_type"))) {
            throw new IllegalStateException("order " + orderId + " can't be sent");
        }
        JsonObject company = null;
        for (JsonElement element : shop.seed.getAsJsonArray("express")) {
            if (s(element.getAsJsonObject(), "code").equals(expressCode)) {
                company = element.getAsJsonObject();
            }
        }
        if (company == null) {
            throw new IllegalArgumentException("no express company " + expressCode);
        }
        JsonObject pack = new JsonObject();
        pack.addProperty("id", String.valueOf(++nextId));
        pack.add("order_id", order.get("id"));
        pack.addProperty("express_code", expressCode);
        pack.add("express_name", company.get("name"));
        pack.addProperty("express_sn", expressSn);
        pack.addProperty("state", 0);
        JsonArray goods = new JsonArray();
        for (JsonElement line : order.getAsJsonArray("order_goods")) {
            goods.add(line.getAsJsonObject().get("id"));
        }
        pack.add("goods", goods);
        JsonArray steps = new JsonArray();
        steps.add(step("商家已发货，" + s(company, "name") + " 运单号 " + expressSn));
        pack.add("steps", steps);
        packages.add(pack);
        status(order, "2");
        order.addProperty("send_time", now());
        order.add("package_id", pack.get("id"));
        return pack;
    }

    /**
     * The store checks the pickup code of a paid pickup order and hands the goods over: the order is done. There is
     * no store's back office here, so only a test calls this.
     */
    public void pickedUp(int orderId, String code) {
        JsonObject order = orderById(orderId);
        if (order == null || !"1".equals(s(order, "status")) || !"2".equals(s(order, "dispatch_type")) || !s(order, "finish_code").equals(code)) {
            throw new IllegalStateException("order " + orderId + " can't be picked up with " + code);
        }
        status(order, "3");
        order.addProperty("finish_time", now());
    }

    /** A step of a shipment reported by the carrier (newest first). */
    public void expressStep(String packageId, String step) {
        for (JsonObject pack : packages) {
            if (s(pack, "id").equals(packageId)) {
                pack.addProperty("state", 1);
                addFirst(pack.getAsJsonArray("steps"), step(step));
            }
        }
    }

    private JsonObject listRow(JsonObject order) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "status", "type", "order_type", "team_id", "pay_price", "dispatch_type"}) {
            row.add(key, order.get(key));
        }
        row.addProperty("statusText", statusText(order));
        row.addProperty("package_id", packages(order).size() == 1 ? s(packages(order).get(0), "id") : "");
        row.add("goods_num", order.get("goods_num"));
        row.addProperty("shop_name", shop.seed.getAsJsonObject("shop_set").getAsJsonObject("data").getAsJsonObject("shop").get("name").getAsString());
        row.addProperty("comment_button_status", commentButton(order));
        row.addProperty("auto_close_seconds", closeSeconds(order));
        row.add("order_goods", order.get("order_goods"));
        return row;
    }

    private JsonObject detail(JsonObject order) {
        JsonObject detail = order.deepCopy();
        detail.remove("pending_payment");
        detail.addProperty("status_text", statusText(order));
        detail.addProperty("auto_close_switch", "0".equals(s(order, "status")) ? 1 : 0);
        detail.addProperty("auto_close_seconds", closeSeconds(order));
        detail.addProperty("comment_button_status", commentButton(order));
        for (JsonElement element : detail.getAsJsonArray("order_goods")) {
            JsonObject line = element.getAsJsonObject();
            line.add("allow_refund_type", allowRefund(order, line));
        }
        return detail;
    }

    /** Moves an order to a state; status_text follows it (the chat's order card reads it). */
    private void status(JsonObject order, String status) {
        order.addProperty("status", status);
        order.addProperty("status_text", statusText(order));
    }

    private String statusText(JsonObject order) {
        switch (s(order, "status")) {
            case "0":
                return "待付款";
            case "1":
                return "2".equals(s(order, "dispatch_type")) ? "待提货" : "待发货";
            case "2":
                return "待收货";
            case "3":
                return "已完成";
            default:
                return "已关闭";
        }
    }

    private int closeSeconds(JsonObject order) {
        if (!"0".equals(s(order, "status"))) {
            return 0;
        }
        long end = MarketingEndpoints.millis(s(order, "create_time")) + i(shop.seed.getAsJsonObject("order_set"), "auto_close_minutes") * 60000L;
        return (int) Math.max(0, (end - System.currentTimeMillis()) / 1000);
    }

    /** 1: a goods of the done order waits for its review; 2: all reviewed, one can still be appended; 0: neither. */
    private int commentButton(JsonObject order) {
        if (!"3".equals(s(order, "status"))) {
            return 0;
        }
        int button = 0;
        for (JsonElement line : order.getAsJsonArray("order_goods")) {
            JsonObject comment = commentOf(i(line.getAsJsonObject(), "id"));
            if (comment == null) {
                return 1;
            }
            if (s(comment, "append_content").isEmpty()) {
                button = 2;
            }
        }
        return button;
    }

    private List<JsonObject> packages(JsonObject order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pack : packages) {
            if (i(pack, "order_id") == i(order, "id")) {
                list.add(pack);
            }
        }
        return list;
    }

    private static List<JsonObject> packageGoods(JsonObject order, JsonObject pack) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement line : order.getAsJsonArray("order_goods")) {
            if (pack.getAsJsonArray("goods").contains(line.getAsJsonObject().get("id"))) {
                list.add(line.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject express(JsonObject pack) {
        JsonObject express = new JsonObject();
        int state = i(pack, "state");
        express.addProperty("state", state);
        express.addProperty("state_text", state == 3 ? "已签收" : state == 1 ? "运输中" : "已发货");
        express.add("data", pack.get("steps"));
        return express;
    }

    private static JsonObject step(String text) {
        Date now = new Date();
        JsonObject step = new JsonObject();
        step.addProperty("step", text);
        step.addProperty("time", new SimpleDateFormat("HH:mm", Locale.ROOT).format(now));
        step.addProperty("short_date", new SimpleDateFormat("MM-dd", Locale.ROOT).format(now));
        step.addProperty("date_time", MarketingEndpoints.time(now));
        return step;
    }

    /** Adds a step before the older ones (a shipment's steps are kept newest first). */
    private static void addFirst(JsonArray steps, JsonObject step) {
        JsonArray older = steps.deepCopy();
        while (steps.size() > 0) {
            steps.remove(0);
        }
        steps.add(step);
        steps.addAll(older);
    }

    /** The member's order of an id; another's or a deleted one is "no such order". */
    private JsonObject order(Shop.Member member, String id) throws ShopError {
        JsonObject order = orderById(Integer.parseInt(id.matches("\\d+") ? id : "0"));
        if (order == null || i(order, "member_id") != member.id || order.has("deleted")) {
            throw new ShopError(-1, "订单不存在");
        }
        return order;
    }

    private JsonObject orderById(int id) {
        for (JsonObject order : orders) {
            if (i(order, "id") == id) {
                return order;
            }
        }
        return null;
    }

    /** The member's bought line of an order goods id. */
    private JsonObject orderGoods(Shop.Member member, String orderGoodsId) throws ShopError {
        for (JsonObject order : orders) {
            if (i(order, "member_id") != member.id) {
                continue;
            }
            for (JsonElement line : order.getAsJsonArray("order_goods")) {
                if (s(line.getAsJsonObject(), "id").equals(orderGoodsId)) {
                    return line.getAsJsonObject();
                }
            }
        }
        throw new ShopError(-1, "订单商品不存在");
    }

    // ---- refunds ----

    private void registerRefunds(ShopServer server) {
        server.on("shop/client/order/refund/apply", req -> {
            Shop.Member member = req.member();
            JsonObject order = order(member, req.need("order_id"));
            JsonObject line = orderGoods(member, req.need("order_goods_id"));
            JsonArray allowed = allowRefund(order, line);
            if (allowed.size() == 0) {
                throw new ShopError(-1, "该商品当前不能申请售后");
            }
            if ("GET".equals(req.method)) {
                JsonObject goods = new JsonObject();
                for (String key : new String[]{"title", "thumb", "option_title", "price_unit", "total", "paid_price"}) {
                    goods.add(key, line.get(key));
                }
                goods.add("allow_type", allowed);
                return StartEndpoints.field("order_goods", goods);
            }
            int type = req.getInt("type", 0);
            if (!allowed.contains(new JsonPrimitive(type))) {
                throw new ShopError(-1, "不支持该售后类型");
            }
            JsonObject refund = new JsonObject();
            refund.addProperty("id", String.valueOf(++nextId));
            refund.add("order_id", order.get("id"));
            refund.add("order_goods_id", line.get("id"));
            refund.addProperty("member_id", member.id);
            refund.addProperty("type", String.valueOf(type));
            refund.addProperty("create_time", now());
            fillRefund(req, refund, line);
            refunds.add(refund);
            line.add("refund_id", refund.get("id"));
            line.addProperty("refund_status", "1");
            return StartEndpoints.field("id", refund.get("id"));
        });
        server.on("shop/client/order/refund/reapply", req -> {
            Shop.Member member = req.member();
            JsonObject refund = refund(member, req.need("refund_id"));
            if (!"-1".equals(s(refund, "status"))) {
                throw new ShopError(-1, "当前状态不能重新申请");
            }
            fillRefund(req, refund, orderGoods(member, s(refund, "order_goods_id")));
            return null;
        });
        server.on("shop/client/order/refund/one", req -> {
            Shop.Member member = req.member();
            JsonObject refund = refund(member, req.need("refund_id"));
            JsonObject line = orderGoods(member, s(refund, "order_goods_id"));
            String status = s(refund, "status");
            boolean goodsBack = !"1".equals(s(refund, "type"));
            JsonObject payload = new JsonObject();
            for (String key : new String[]{"id", "status", "type", "apply_price", "content", "images", "deny_reason", "order_id"}) {
                payload.add(key, refund.get(key));
            }
            payload.addProperty("dispatch_price", 0);
            payload.addProperty("auto_complete_time", 0);
            payload.addProperty("cancel_able", "0".equals(status) || "3".equals(status) || "-1".equals(status) ? 1 : 0);
            payload.addProperty("reapply_able", "-1".equals(status) ? 1 : 0);
            payload.addProperty("send_able", goodsBack && "3".equals(status) ? 1 : 0);
            payload.addProperty("resend_able", goodsBack && "4".equals(status) ? 1 : 0);
            JsonObject address = shop.seed.getAsJsonObject("order_set").getAsJsonObject("refund_address");
            payload.add("refund_address_name", address.get("name"));
            payload.add("refund_address_mobile", address.get("mobile"));
            payload.add("refund_address_info", address.get("info"));
            JsonObject goods = new JsonObject();
            for (String key : new String[]{"id", "title", "thumb", "option_title", "price_unit", "total"}) {
                goods.add(key, line.get(key));
            }
            payload.add("order_goods", goods);
            JsonArray tips = new JsonArray();
            JsonObject tip = new JsonObject();
            tip.addProperty("step_name", refundStep(refund));
            tip.addProperty("step_tips", refundTips(refund));
            tips.add(tip);
            payload.add("step_tips", tips);
            return payload;
        });
        server.on("shop/client/order/refund/cancel", req -> {
            Shop.Member member = req.member();
            JsonObject refund = refund(member, req.need("refund_id"));
            String status = s(refund, "status");
            if (!"0".equals(status) && !"3".equals(status) && !"-1".equals(status)) {
                throw new ShopError(-1, "当前状态不能撤销");
            }
            refund.addProperty("status", "-2");
            JsonObject line = orderGoods(member, s(refund, "order_goods_id"));
            line.addProperty("refund_id", "0");
            line.addProperty("refund_status", "0");
            return null;
        });
        server.on("shop/client/order/refund/send", req -> {
            JsonObject refund = refund(req.member(), req.need("refund_id"));
            String code = req.need("express_code");
            String sn = req.need("express_sn");
            boolean known = false;
            for (JsonElement element : shop.seed.getAsJsonArray("express")) {
                known |= s(element.getAsJsonObject(), "code").equals(code);
            }
            if (!known) {
                throw new ShopError(-1, "快递公司不存在");
            }
            if ("1".equals(s(refund, "type")) || (!"3".equals(s(refund, "status")) && !"4".equals(s(refund, "status")))) {
                throw new ShopError(-1, "当前状态不能填写物流");
            }
            refund.addProperty("status", "4");
            refund.addProperty("express_code", code);
            refund.addProperty("express_sn", sn);
            return null;
        });
        server.on("shop/client/order/refund/receive", req -> {
            Shop.Member member = req.member();
            JsonObject refund = refund(member, req.need("refund_id"));
            if (!"5".equals(s(refund, "status"))) {
                throw new ShopError(-1, "当前状态不能确认收货");
            }
            refund.addProperty("status", "1");
            orderGoods(member, s(refund, "order_goods_id")).addProperty("refund_status", "2");
            return null;
        });
        server.on("shop/client/order/refund/list", req -> {
            Shop.Member member = req.member();
            List<JsonObject> list = new ArrayList<>();
            for (int k = refunds.size() - 1; k >= 0; k--) {
                JsonObject refund = refunds.get(k);
                if (i(refund, "member_id") != member.id) {
                    continue;
                }
                JsonObject line = orderGoods(member, s(refund, "order_goods_id"));
                JsonObject row = new JsonObject();
                row.add("id", refund.get("id"));
                for (String key : new String[]{"title", "thumb", "option_title", "total"}) {
                    row.add(key, line.get(key));
                }
                row.addProperty("shop_name", shop.seed.getAsJsonObject("shop_set").getAsJsonObject("data").getAsJsonObject("shop").get("name").getAsString());
                row.add("type", refund.get("type"));
                row.addProperty("typeText", refundTypeText(refund));
                row.addProperty("stepText", refundStep(refund));
                list.add(row);
            }
            JsonObject inner = StartEndpoints.field("list", MarketingEndpoints.page(list, req.getInt("page", 1), PAGE_SIZE));
            return StartEndpoints.field("list", inner);
        });
    }

    /** The after-sale types a bought line allows: none before payment or with one open; refund only before it is sent. */
    private JsonArray allowRefund(JsonObject order, JsonObject line) {
        JsonArray types = new JsonArray();
        String status = s(order, "status");
        if (!"0".equals(s(line, "refund_status")) || "0".equals(status) || "-1".equals(status) || "3".equals(s(order, "pay_type")) && "1".equals(status)) {
            return types;
        }
        types.add(1);
        if ("2".equals(status) || "3".equals(status)) {
            types.add(2);
            types.add(3);
        }
        return types;
    }

    /** The form of an application: reason, amount (at most the line's paid share; none for an exchange), text, images. */
    private void fillRefund(Req req, JsonObject refund, JsonObject line) throws ShopError {
        String reason = req.need("reason");
        double price = "3".equals(s(refund, "type")) ? 0 : req.getDouble("apply_price", 0);
        if (!"3".equals(s(refund, "type")) && (price <= 0 || price > d(line, "paid_price"))) {
            throw new ShopError(-1, "退款金额应在0到" + s(line, "paid_price") + "之间");
        }
        JsonArray images = new JsonArray();
        for (int k = 0; req.get("images[" + k + "]") != null; k++) {
            images.add(req.get("images[" + k + "]"));
        }
        refund.addProperty("status", "0");
        refund.addProperty("reason", reason);
        refund.addProperty("apply_price", round(price));
        refund.addProperty("content", req.get("content", ""));
        refund.add("images", images);
        refund.addProperty("deny_reason", "");
    }

    /**
     * The shop's back office handles an open application: agreed, a refund is paid back (to the balance here) and
     * done, while a return or exchange waits for the goods to be sent back; refused, the buyer may apply again.
     */
    public void handleRefund(String refundId, boolean agree, String denyReason) {
        JsonObject refund = refundById(refundId);
        if (!"0".equals(s(refund, "status"))) {
            throw new IllegalStateException("refund " + refundId + " is not open");
        }
        if (!agree) {
            refund.addProperty("status", "-1");
            refund.addProperty("deny_reason", denyReason);
        } else if ("1".equals(s(refund, "type"))) {
            refundDone(refund);
        } else {
            refund.addProperty("status", "3");
        }
    }

    /** The shop's back office has the returned goods: a return is paid back; for an exchange new goods are sent. */
    public void receiveReturned(String refundId) {
        JsonObject refund = refundById(refundId);
        if (!"4".equals(s(refund, "status"))) {
            throw new IllegalStateException("refund " + refundId + " has no goods sent back");
        }
        if ("2".equals(s(refund, "type"))) {
            refundDone(refund);
        } else {
            refund.addProperty("status", "5");
        }
    }

    private void refundDone(JsonObject refund) {
        Shop.Member member = null;
        for (Shop.Member candidate : shop.members) {
            if (candidate.id == i(refund, "member_id")) {
                member = candidate;
            }
        }
        refund.addProperty("status", "1");
        shop.center.changeBalance(member, d(refund, "apply_price"), "售后退款");
        for (JsonObject order : orders) {
            for (JsonElement line : order.getAsJsonArray("order_goods")) {
                if (s(line.getAsJsonObject(), "id").equals(s(refund, "order_goods_id"))) {
                    line.getAsJsonObject().addProperty("refund_status", "2");
                }
            }
        }
    }

    private static String refundTypeText(JsonObject refund) {
        return "1".equals(s(refund, "type")) ? "仅退款" : "2".equals(s(refund, "type")) ? "退货退款" : "换货";
    }

    private static String refundStep(JsonObject refund) {
        switch (s(refund, "status")) {
            case "0":
                return "等待卖家处理";
            case "1":
                return "3".equals(s(refund, "type")) ? "换货完成" : "退款成功";
            case "3":
                return "卖家同意，请寄回商品";
            case "4":
                return "等待卖家收货";
            case "5":
                return "卖家已发出换货";
            case "-1":
                return "卖家拒绝申请";
            default:
                return "申请已撤销";
        }
    }

    private static String refundTips(JsonObject refund) {
        switch (s(refund, "status")) {
            case "1":
                return "3".equals(s(refund, "type")) ? "换货已完成" : "退款¥" + money(d(refund, "apply_price")) + "已退回";
            case "3":
                return "请按退货地址寄回商品并填写物流信息";
            case "5":
                return "收到商品后请确认收货";
            case "-1":
                return s(refund, "deny_reason");
            default:
                return "";
        }
    }

    private JsonObject refund(Shop.Member member, String id) throws ShopError {
        JsonObject refund = refundById(id);
        if (refund == null || i(refund, "member_id") != member.id) {
            throw new ShopError(-1, "售后申请不存在");
        }
        return refund;
    }

    private JsonObject refundById(String id) {
        for (JsonObject refund : refunds) {
            if (s(refund, "id").equals(id)) {
                return refund;
            }
        }
        return null;
    }

    // ---- reviews ----

    private void registerReviews(ShopServer server) {
        server.on("shop/client/order/comment-list", req -> {
            JsonObject order = order(req.member(), req.need("order_id"));
            List<JsonObject> list = new ArrayList<>();
            if ("3".equals(s(order, "status"))) {
                for (JsonElement line : order.getAsJsonArray("order_goods")) {
                    if (commentOf(i(line.getAsJsonObject(), "id")) == null) {
                        list.add(commentRow(line.getAsJsonObject()));
                    }
                }
            }
            return StartEndpoints.field("list", list);
        });
        server.on("shop/client/member/center/comment-list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject line : reviewable(req.member(), false)) {
                list.add(commentRow(line));
            }
            return StartEndpoints.field("list", MarketingEndpoints.page(list, req.getInt("page", 1), PAGE_SIZE));
        });
        server.on("shop/client/order/none-evaluate", req -> {
            Shop.Member member = req.member();
            List<JsonObject> first = new ArrayList<>();
            List<JsonObject> superadd = new ArrayList<>();
            for (JsonObject line : reviewable(member, false)) {
                first.add(commentRow(line));
            }
            for (JsonObject line : reviewable(member, true)) {
                superadd.add(commentRow(line));
            }
            JsonObject payload = StartEndpoints.field("first", first);
            payload.add("superadd", ShopServer.GSON.toJsonTree(superadd));
            return payload;
        });
        server.on("shop/client/order/comment", req -> {
            Shop.Member member = req.member();
            JsonObject line = orderGoods(member, req.need("order_goods_id"));
            JsonObject order = orderById(i(line, "order_id"));
            String content = req.get("content", "").trim();
            if (content.isEmpty()) {
                throw new ShopError(-1, "请填写评价内容");
            }
            if (!"3".equals(s(order, "status"))) {
                throw new ShopError(-1, "订单完成后才能评价");
            }
            JsonArray images = new JsonArray();
            for (int k = 0; req.get("images[" + k + "]") != null; k++) {
                images.add(req.get("images[" + k + "]"));
            }
            JsonObject comment = commentOf(i(line, "id"));
            if ("1".equals(req.get("is_append"))) {
                if (comment == null || !s(comment, "append_content").isEmpty()) {
                    throw new ShopError(-1, "该商品不能追加评价");
                }
                comment.addProperty("append_content", content);
                comment.add("append_images", images);
                comment.addProperty("append_time", now());
                return StartEndpoints.field("id", comment.get("id"));
            }
            if (comment != null) {
                throw new ShopError(-1, "该商品已评价");
            }
            int level = req.getInt("level", 5);
            if (level < 1 || level > 5) {
                throw new ShopError(-1, "请选择评分");
            }
            comment = new JsonObject();
            comment.addProperty("id", String.valueOf(shop.seed.getAsJsonArray("comments").size() + comments.size() + 1));
            comment.add("goods_id", line.get("goods_id"));
            comment.add("order_goods_id", line.get("id"));
            comment.addProperty("member_id", member.id);
            comment.addProperty("nickname", member.nickname);
            comment.addProperty("avatar", member.avatar);
            comment.addProperty("member_level_name", member.level_name);
            comment.addProperty("create_time", now());
            comment.addProperty("content", content);
            comment.addProperty("level", String.valueOf(level));
            comment.add("goods_title", line.get("title"));
            comment.add("option_title", line.get("option_title"));
            comment.add("thumb", line.get("thumb"));
            comment.add("images", images);
            comment.addProperty("reply_content", "");
            comment.add("reply_images", new JsonArray());
            comment.addProperty("append_content", "");
            comment.add("append_images", new JsonArray());
            comment.addProperty("append_reply_content", "");
            comment.add("append_reply_images", new JsonArray());
            comments.add(comment);
            return StartEndpoints.field("id", comment.get("id"));
        });
    }

    /** The member's bought lines of done orders: not reviewed yet, or (appendable) reviewed with nothing appended. */
    private List<JsonObject> reviewable(Shop.Member member, boolean appendable) {
        List<JsonObject> list = new ArrayList<>();
        for (int k = orders.size() - 1; k >= 0; k--) {
            JsonObject order = orders.get(k);
            if (i(order, "member_id") != member.id || order.has("deleted") || !"3".equals(s(order, "status"))) {
                continue;
            }
            for (JsonElement element : order.getAsJsonArray("order_goods")) {
                JsonObject comment = commentOf(i(element.getAsJsonObject(), "id"));
                if (appendable ? comment != null && s(comment, "append_content").isEmpty() : comment == null) {
                    list.add(element.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static JsonObject commentRow(JsonObject line) {
        JsonObject row = new JsonObject();
        row.add("id", line.get("id"));
        row.add("order_goods_id", line.get("id"));
        for (String key : new String[]{"title", "thumb", "option_title"}) {
            row.add(key, line.get(key));
        }
        row.add("goods_price", line.get("price_unit"));
        row.add("price", line.get("price_unit"));
        return row;
    }

    private JsonObject commentOf(int orderGoodsId) {
        for (JsonObject comment : comments) {
            if (i(comment, "order_goods_id") == orderGoodsId) {
                return comment;
            }
        }
        return null;
    }

    // ---- goods of the seed ----

    private JsonObject goods(String id) throws ShopError {
        for (JsonElement element : shop.seed.getAsJsonArray("goods")) {
            if (s(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new ShopError(-1, "商品不存在");
    }

    /** The option of a goods with options (one must be chosen); null for a goods without. */
    private static JsonObject option(JsonObject goods, String optionId) throws ShopError {
        JsonArray options = goods.getAsJsonArray("options");
        if (options == null || options.size() == 0) {
            return null;
        }
        JsonObject option = optionOf(goods, optionId);
        if (option == null) {
            throw new ShopError(-1, "请选择商品规格");
        }
        return option;
    }

    private static JsonObject optionOf(JsonObject goods, String optionId) {
        JsonArray options = goods.getAsJsonArray("options");
        if (options != null) {
            for (JsonElement option : options) {
                if (s(option.getAsJsonObject(), "id").equals(optionId)) {
                    return option.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static double price(JsonObject goods, JsonObject option) {
        return d(option != null ? option : goods, "price");
    }

    private static int stock(JsonObject goods, JsonObject option) {
        return i(option != null ? option : goods, "stock");
    }

    /**
     * Takes bought goods from the stock, and from the flash sale's for a line bought in it (a negative count puts them
     * back), and counts them as sold.
     */
    private static void takeStock(JsonObject goods, JsonObject option, JsonObject line, int count) {
        if (option != null) {
            option.addProperty("stock", String.valueOf(i(option, "stock") - count));
        }
        if (line.has("is_seckill")) {
            JsonObject sale = goods.getAsJsonObject("seckill");
            sale.addProperty("stock", i(sale, "stock") - count);
        }
        goods.addProperty("stock", String.valueOf(i(goods, "stock") - count));
        goods.addProperty("sales_count", String.valueOf(i(goods, "sales_count") + count));
    }

    // ---- values ----

    static String s(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static double d(JsonObject object, String key) {
        String value = s(object, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    static int i(JsonObject object, String key) {
        return (int) d(object, key);
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String now() {
        return MarketingEndpoints.time(new Date());
    }
}
