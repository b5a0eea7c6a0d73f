package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/** Part of the stand-in shop server (see ShopServer). Goods: the catalogue, categories, search, goods lists, item detail, options and reviews. */
public class GoodsEndpoints {
    private final Shop shop;
    private ShopServer server;
    /** The search keywords of each searcher (member id, or the session while nobody is logged in), newest first. */
    public final Map<String, List<String>> searchHistory = new HashMap<>();
    /** Items opened by logged-in members: {member_id, goods_id, create_time}, newest last (the footprint). */
    public final List<JsonObject> footprints = new ArrayList<>();
    /** The forms sent with goods (goods_id, option_id, member_id and the fields). */
    public final List<Map<String, String>> goodsForms = new ArrayList<>();
    /** The decorated pages' forms sent (id of the form and the fields; StartEndpoints takes them). */
    public final List<Map<String, String>> forms = new ArrayList<>();

    GoodsEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
        this.server = server;
        // The goods pictures (the seed names them) are served as one plain placeholder image, at their full address.
        for (JsonElement element : shop.seed.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            goods.addProperty("thumb", picture(server, goods.get("thumb").getAsString(), ""));
            JsonArray thumbs = new JsonArray();
            for (JsonElement thumb : goods.getAsJsonArray("thumbs")) {
                thumbs.add(picture(server, thumb.getAsString(), ""));
            }
            goods.add("thumbs", thumbs);
        }
        server.on("shop/client/goods/category/list", req -> {
            StartEndpoints.open(shop);
            JsonObject reply = shop.seed.getAsJsonObject("category_set").deepCopy();
            reply.add("data", shop.seed.get("categories"));
            return reply;
        });
        server.on("shop/client/goods/list", this::list);
        server.on("shop/client/goods/search-record", req -> {
            JsonObject reply = new JsonObject();
            reply.add("history", ShopServer.GSON.toJsonTree(history(req)));
            reply.add("hot", shop.seed.get("search_hot"));
            return reply;
        });
        server.on("shop/client/goods/search-record/delete", req -> {
            history(req).clear();
            return null;
        });
        server.on("shop/client/goods/details", req -> {
            StartEndpoints.open(shop);
            JsonObject goods = goods(req.need("id"));
            Shop.Member member = shop.memberOf(req.sessionId);
            if (member != null) {
                JsonObject footprint = new JsonObject();
                footprint.addProperty("member_id", member.id);
                footprint.addProperty("goods_id", goods.get("id").getAsString());
                footprint.addProperty("create_time", now());
                footprints.add(footprint);
            }
            return StartEndpoints.field("data", details(goods, member));
        });
        server.on("shop/client/goods/option", req -> StartEndpoints.field("data", option(req, goods(req.need("goods_id")))));
        server.on("shop/client/goods/details/get-comment-list", this::commentList);
        server.on("shop/client/goods/details/get-comment-details", req -> {
            for (JsonObject comment : allComments()) {
                if (comment.get("id").getAsString().equals(req.need("comment_id"))) {
                    return StartEndpoints.field("data", comment);
                }
            }
            throw new ShopError(-1, "评价不存在");
        });
        server.on("shop/apps/form/client/goods/submit", req -> {
            goods(req.need("goods_id"));
            Map<String, String> form = new HashMap<>(req.params);
            form.put("member_id", String.valueOf(req.member().id));
            goodsForms.add(form);
            return null;
        });
        server.on("shop/apps/poster/client/goods", req -> {
            JsonObject goods = goods(req.need("goods_id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 1);
            reply.addProperty("url", picture(server, "poster/goods_" + goods.get("id").getAsString()
                    + "_" + req.get("poster_type", "goods") + ".png", goods.get("price").getAsString()));
            return reply;
        });
        server.on("shop/apps/moments/client/get", req -> {
            for (JsonElement element : shop.seed.getAsJsonArray("moments")) {
                JsonObject moment = element.getAsJsonObject();
                if (moment.get("goods_id").getAsString().equals(req.need("id"))) {
                    JsonObject data = moment.deepCopy();
                    data.add("image_list", momentImages(moment));
                    JsonObject shopInfo = shop.seed.getAsJsonObject("shop_set").getAsJsonObject("data").getAsJsonObject("shop");
                    data.add("shop_name", shopInfo.get("name"));
                    data.add("logo", shopInfo.get("logo"));
                    return StartEndpoints.field("data", data);
                }
            }
            throw new ShopError(-1, "暂无素材");
        });
    }

    /** The pictures of a moments material (the seed names them) as the addresses where the shop serves them. */
    public JsonArray momentImages(JsonObject moment) {
        JsonArray images = new JsonArray();
        for (JsonElement image : moment.getAsJsonArray("image_list")) {
            images.add(picture(server, image.getAsString(), image.getAsString()));
        }
        return images;
    }

    /** Serves at path a picture the shop draws (a poster, a moments image, a goods picture) with the text on it; returns its address. */
    private static String picture(ShopServer server, String path, String text) {
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 240, 320);
        g.setColor(Color.RED);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
        g.drawString(text, 16, 300);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.on(path, get -> new ShopServer.Raw("image/png", png.toByteArray()));
        return server.url() + path;
    }

    /** The goods of an id, or the shop's "no such goods" error. */
    public JsonObject goods(String id) throws ShopError {
        for (JsonElement element : shop.seed.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new ShopError(-1, "商品不存在");
    }

    private List<String> history(Req req) {
        Shop.Member member = shop.memberOf(req.sessionId);
        String who = member != null ? String.valueOf(member.id) : "session:" + req.sessionId;
        return searchHistory.computeIfAbsent(who, k -> new ArrayList<>());
    }

    /** A page of the goods that match the title, categories, groups, coupon and activity, in the asked order. */
    private Object list(Req req) throws ShopError {
        StartEndpoints.open(shop);
        String title = req.get("title", "");
        if (!title.trim().isEmpty()) {
            List<String> history = history(req);
            history.remove(title);
            history.add(0, title);
        }
        Set<String> categories = ids(req.get("category_ids", ""));
        Set<String> groups = ids(req.get("group_ids", ""));
        Set<String> couponGoods = null;
        if (!req.get("coupon_id", "").isEmpty()) {
            couponGoods = couponGoods(req.get("coupon_id"));
        }
        String activity = req.get("activity_id", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : shop.seed.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (!goods.get("title").getAsString().contains(title.trim())
                    || !categories.isEmpty() && !overlaps(categories, goods.get("category_ids"))
                    || !groups.isEmpty() && !overlaps(groups, goods.get("group_ids"))
                    || couponGoods != null && !couponGoods.isEmpty() && !couponGoods.contains(goods.get("id").getAsString())
                    || !activity.isEmpty() && !inActivity(goods, activity)) {
                continue;
            }
            found.add(goods);
        }
        String sort = req.get("sort", "");
        if ("sales_count".equals(sort) || "price".equals(sort)) {
            Comparator<JsonObject> order = Comparator.comparingDouble(goods -> goods.get(sort).getAsDouble());
            found.sort("desc".equals(req.get("by", "asc")) ? order.reversed() : order);
        }
        int size = Math.max(1, req.getInt("pagesize", 20));
        int from = (Math.max(1, req.getInt("page", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            JsonObject goods = found.get(i);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "title", "sub_title", "thumb", "price", "original_price", "stock", "sales_count"}) {
                item.add(key, goods.get(key));
            }
            item.addProperty("pay_member_count", goods.get("sales_count").getAsString());
            List<JsonObject> comments = comments(goods.get("id").getAsString());
            item.addProperty("commont_total", String.valueOf(comments.size()));
            item.addProperty("good_ratio", String.valueOf(goodRatio(comments)));
            JsonArray activities = new JsonArray();
            if (goods.has("seckill")) {
                activities.add("秒杀");
            }
            if (goods.has("groups")) {
                activities.add("拼团");
            }
            item.add("join_activity", activities);
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        reply.addProperty("total", found.size());
        reply.add("template_type", shop.seed.getAsJsonObject("category_set").get("template_type"));
        JsonArray category = new JsonArray();
        for (JsonElement element : shop.seed.getAsJsonArray("categories")) {
            JsonObject parent = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.add("id", parent.get("id"));
            entry.add("parent_id", parent.get("parent_id"));
            entry.add("title", parent.get("name"));
            JsonArray children = new JsonArray();
            for (JsonElement childElement : parent.getAsJsonArray("childrens")) {
                JsonObject child = childElement.getAsJsonObject();
                JsonObject childEntry = new JsonObject();
                childEntry.add("id", child.get("id"));
                childEntry.add("parent_id", child.get("parent_id"));
                childEntry.add("title", child.get("name"));
                children.add(childEntry);
            }
            entry.add("children", children);
            category.add(entry);
        }
        reply.add("category", category);
        return reply;
    }

    /** The goods a coupon is limited to (empty: every goods); an unknown coupon is an error. */
    private Set<String> couponGoods(String couponId) throws ShopError {
        JsonArray coupons = shop.seed.getAsJsonArray("coupons");
        for (JsonElement element : coupons == null ? new JsonArray() : coupons) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.get("id").getAsString().equals(couponId)) {
                Set<String> goods = new HashSet<>();
                if (coupon.has("goods_ids")) {
                    for (JsonElement id : coupon.getAsJsonArray("goods_ids")) {
                        goods.add(id.getAsString());
                    }
                }
                return goods;
            }
        }
        throw new ShopError(-1, "优惠券不存在");
    }

    /** Whether a goods takes part in a promotion (full reduction, free shipping, ...) of the seed's "promotions". */
    private boolean inActivity(JsonObject goods, String activityId) {
        for (JsonObject promotion : promotions(goods)) {
            if (promotion.get("id").getAsString().equals(activityId)) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> promotions(JsonObject goods) {
        List<JsonObject> promotions = new ArrayList<>();
        for (JsonElement element : shop.seed.getAsJsonArray("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            if (strings(promotion.get("goods_ids")).contains(goods.get("id").getAsString())) {
                promotions.add(promotion);
            }
        }
        return promotions;
    }

    private static Set<String> ids(String csv) {
        Set<String> ids = new HashSet<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static boolean overlaps(Set<String> ids, JsonElement array) {
        if (array != null && array.isJsonArray()) {
            for (JsonElement id : array.getAsJsonArray()) {
                if (ids.contains(id.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The detail page of a goods for a member (null: nobody logged in): its seed entry with the price range, comments, similar goods and activities. */
    JsonObject details(JsonObject goods, Shop.Member member) {
        String id = goods.get("id").getAsString();
        JsonObject data = goods.deepCopy();
        data.remove("options");
        data.remove("category_ids");
        data.remove("group_ids");
        data.remove("seckill");
        data.remove("groups");
        JsonArray price = new JsonArray();
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JsonElement option : goods.getAsJsonArray("options")) {
            double value = option.getAsJsonObject().get("price").getAsDouble();
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        if (max == 0) {
            price.add(goods.get("price").getAsString());
        } else {
            price.add(money(min));
            if (max > min) {
                price.add(money(max));
            }
        }
        data.add("price", price);
        for (JsonElement spec : data.getAsJsonArray("specs")) {
            spec.getAsJsonObject().addProperty("goods_id", id);
        }
        if (!data.has("params") || data.get("params").isJsonNull()) {
            data.remove("params");
        }
        data.addProperty("type", "1");
        data.addProperty("sales", goods.get("sales_count").getAsString());
        data.addProperty("min_buy", "1");
        data.addProperty("max_buy_total", "0");
        data.addProperty("is_buy_num_limit", "0");
        data.addProperty("commossion_money", shop.commission.commissionOn(member, goods.get("price").getAsDouble()));
        List<JsonObject> comments = comments(id);
        data.addProperty("comment_display", "1");
        data.addProperty("comment_count", String.valueOf(comments.size()));
        data.addProperty("good_ratio", goodRatio(comments));
        data.add("comment", ShopServer.GSON.toJsonTree(comments));
        JsonArray similar = new JsonArray();
        for (JsonElement element : shop.seed.getAsJsonArray("goods")) {
            JsonObject other = element.getAsJsonObject();
            if (other != goods && overlaps(ids(String.join(",", strings(goods.get("category_ids")))), other.get("category_ids"))) {
                JsonObject entry = new JsonObject();
                for (String key : new String[]{"id", "title", "thumb", "price"}) {
                    entry.add(key, other.get(key));
                }
                similar.add(entry);
            }
        }
        data.add("similarity_goods", similar);
        JsonObject perms = new JsonObject();
        perms.addProperty("poster", 1);
        data.add("perms", perms);
        data.addProperty("is_moments", hasMoments(id) ? 1 : 0);
        JsonObject share = new JsonObject();
        share.add("title", goods.get("title"));
        share.add("desc", goods.get("sub_title"));
        // A goods without a picture is shared with a card the shop draws of its price.
        share.addProperty("image_url", goods.get("thumb").getAsString().isEmpty()
                ? picture(server, "share/goods_" + id + ".png", goods.get("price").getAsString()) : goods.get("thumb").getAsString());
        share.addProperty("link", "https://shop.example/pages/goods/detail/index?id=" + id);
        data.add("share_info", share);
        JsonObject activity = new JsonObject();
        for (JsonObject promotion : promotions(goods)) {
            JsonObject entry = promotion.deepCopy();
            String kind = entry.remove("kind").getAsString();
            if (!activity.has(kind)) {
                activity.add(kind, new JsonArray());
            }
            activity.getAsJsonArray(kind).add(entry);
        }
        if (goods.has("seckill")) {
            JsonObject seckill = goods.getAsJsonObject("seckill");
            JsonObject rule = new JsonObject();
            JsonArray seckillPrice = new JsonArray();
            seckillPrice.add(seckill.get("price").getAsString());
            rule.add("price", seckillPrice);
            rule.add("stock", seckill.get("stock"));
            rule.addProperty("time", secondsUntil(seckill.get("end_time").getAsString()));
            activity.add("seckill", rule);
        }
        JsonArray coupons = coupons(goods, member);
        if (coupons.size() > 0) {
            activity.add("coupon", coupons);
        }
        if (activity.size() > 0) {
            data.add("activity", activity);
        }
        if (goods.has("groups")) {
            JsonObject groups = goods.getAsJsonObject("groups");
            data.add("activity_id", groups.get("activity_id"));
            data.addProperty("groups_num", groups.get("num").getAsString());
            JsonArray groupsPrice = new JsonArray();
            groupsPrice.add(groups.get("price").getAsString());
            data.add("groups_price", groupsPrice);
            data.addProperty("groups_stock", groups.get("stock").getAsString());
            data.add("is_single", groups.get("is_single"));
            data.addProperty("show_teams", 1);
        }
        return data;
    }

    /** The shop's coupons for all goods or for this goods or its category, and whether the member can still take each. */
    private JsonArray coupons(JsonObject goods, Shop.Member member) {
        JsonArray list = new JsonArray();
        String now = now();
        for (JsonObject coupon : shop.marketing.coupons) {
            Set<String> goodsIds = new HashSet<>(strings(coupon.get("goods_ids")));
            Set<String> categoryIds = new HashSet<>(strings(coupon.get("category_ids")));
            if ((!goodsIds.isEmpty() || !categoryIds.isEmpty()) && !goodsIds.contains(goods.get("id").getAsString())
                    && !overlaps(categoryIds, goods.get("category_ids"))) {
                continue;
            }
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"id", "title", "type", "amount", "expiry_fixed_time", "expiry_begin_time", "expiry_end_time"}) {
                entry.add(key, coupon.get(key));
            }
            entry.add("name", coupon.get("title"));
            entry.add("desc", coupon.get("description"));
            entry.addProperty("enough", MarketingEndpoints.number(coupon.get("enough").getAsDouble()));
            boolean taken = false;
            for (JsonObject held : shop.marketing.memberCoupons.getOrDefault(member == null ? 0 : member.id, new ArrayList<>())) {
                taken |= held.get("coupon_id").equals(coupon.get("id"));
            }
            entry.addProperty("have", !taken); // still to be taken by this member
            entry.addProperty("enable", !"-1".equals(coupon.get("expiry_fixed_time").getAsString())
                    || coupon.get("expiry_end_time").getAsString().compareTo(now) > 0);
            list.add(entry);
        }
        return list;
    }

    /** The option of the chosen specs (in any order), with its price and stock, and its flash-sale rule. */
    private JsonObject option(Req req, JsonObject goods) throws ShopError {
        Set<String> chosen = new HashSet<>();
        for (int i = 0; req.get("specs[" + i + "]") != null; i++) {
            chosen.add(req.get("specs[" + i + "]"));
        }
        for (JsonElement element : goods.getAsJsonArray("options")) {
            JsonObject option = element.getAsJsonObject();
            if (chosen.equals(new HashSet<>(strings(option.get("specs"))))) {
                JsonObject data = new JsonObject();
                for (String key : new String[]{"id", "title", "price", "stock", "thumb"}) {
                    data.add(key, option.get(key));
                }
                data.addProperty("commossion_money", shop.commission.commissionOn(shop.memberOf(req.sessionId), option.get("price").getAsDouble()));
                data.addProperty("member_price", "");
                data.addProperty("member_discount", "");
                if (goods.has("seckill")) {
                    JsonObject seckill = goods.getAsJsonObject("seckill");
                    JsonObject rule = new JsonObject();
                    rule.addProperty("stock", String.valueOf(Math.min(seckill.get("stock").getAsInt(), option.get("stock").getAsInt())));
                    rule.add("price", seckill.get("price"));
                    JsonObject flash = new JsonObject();
                    flash.addProperty("is_seckill", 1);
                    flash.add("rule", rule);
                    data.add("seckill", flash);
                }
                return data;
            }
        }
        throw new ShopError(-1, "规格不存在");
    }

    private Object commentList(Req req) throws ShopError {
        String goodsId = goods(req.need("goods_id")).get("id").getAsString();
        List<JsonObject> all = comments(goodsId);
        String filter = req.get("serach", "");
        JsonObject tags = new JsonObject();
        String[] names = {"new", "have_img", "good", "medium", "bad", "append"};
        List<JsonObject> shown = new ArrayList<>();
        for (String name : names) {
            tags.addProperty(name, 0);
        }
        float sum = 0;
        for (JsonObject comment : all) {
            sum += comment.get("level").getAsInt();
            for (String name : names) {
                if (matches(comment, name)) {
                    tags.addProperty(name, tags.get(name).getAsInt() + 1);
                }
            }
            if (filter.isEmpty() || matches(comment, filter)) {
                shown.add(comment);
            }
        }
        if ("new".equals(filter)) {
            shown.sort(Comparator.comparing((JsonObject c) -> c.get("create_time").getAsString()).reversed());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("good_ratio", goodRatio(all));
        reply.addProperty("commont_average", all.isEmpty() ? 0 : Math.round(sum / all.size() * 10) / 10f);
        reply.add("comment_tag", tags);
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.add("list", ShopServer.GSON.toJsonTree(shown));
        reply.add("data", data);
        return reply;
    }

    /** Whether a review falls under a filter tag: new (the last 30 days), have_img, good (4–5), medium (3), bad (1–2), append. */
    private static boolean matches(JsonObject comment, String tag) {
        int level = comment.get("level").getAsInt();
        switch (tag) {
            case "new":
                return true;
            case "have_img":
                return comment.getAsJsonArray("images").size() > 0;
            case "good":
                return level >= 4;
            case "medium":
                return level == 3;
            case "bad":
                return level <= 2;
            case "append":
                return !comment.get("append_content").getAsString().isEmpty();
            default:
                return false;
        }
    }

    private List<JsonObject> comments(String goodsId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : allComments()) {
            if (comment.get("goods_id").getAsString().equals(goodsId)) {
                comments.add(comment);
            }
        }
        return comments;
    }

    /** The reviews of the seed and those written after a purchase (kept by the orders). */
    private List<JsonObject> allComments() {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : shop.seed.getAsJsonArray("comments")) {
            comments.add(element.getAsJsonObject());
        }
        comments.addAll(shop.orders.comments);
        return comments;
    }

    private static int goodRatio(List<JsonObject> comments) {
        int good = 0;
        for (JsonObject comment : comments) {
            if (comment.get("level").getAsInt() >= 4) {
                good++;
            }
        }
        return comments.isEmpty() ? 100 : good * 100 / comments.size();
    }

    private boolean hasMoments(String goodsId) {
        for (JsonElement element : shop.seed.getAsJsonArray("moments")) {
            if (element.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> strings(JsonElement array) {
        List<String> strings = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) {
                strings.add(element.getAsString());
            }
        }
        return strings;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static long secondsUntil(String time) {
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
            return Math.max(0, (end - System.currentTimeMillis()) / 1000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date());
    }
}
