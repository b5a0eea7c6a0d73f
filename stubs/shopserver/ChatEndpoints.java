/*
 * Keeps the customer-service chat in memory: conversations in sessions under ids "s" plus a
 * number, and messages in one list. Both draw on the same nextId counter, so no message id equals
 * a conversation's number. register must run before reply, because it stores the server that reply
 * synchronizes on. get-messages pages backwards: it takes the member's messages with an id below
 * last_id (all of them when last_id is empty), returns the newest 20, and gives the oldest id of
 * that page as the next last_id. open chooses a customer by id, or for 0 the online one with the
 * fewest open conversations, and post swaps from_user and to_user by client type.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in shop server (see ShopServer).
 * Customer-service chat: the chat settings and the shop's customer-service staff (seed key "chat"), the
 * conversations (a member with one customer, opened by the member's first message on the chat socket, see
 * {@link ChatSocket}) with their messages, the customer init / customer list / messages endpoints and the web chat page.
 */
public class ChatEndpoints {
    /** client_type of the member's side (the app) and of the customer-service side. */
    static final int MEMBER = 2;
    static final int CUSTOMER = 1;
    private static final int PAGE_SIZE = 20;
    /** The shop's id as the app's requests carry it (header shop-id). */
    private static final String SHOP_ID = "17";

    private final Shop shop;
    /** Every chat message, oldest first, as the app reads it (id, time, client_type, msg_type, body, ...) plus member_id. */
    public final List<JsonObject> messages = new ArrayList<>();
    /** The conversations by session id: id, member_id, customer_id, from_data, score, open. */
    public final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    private int nextId = 1;
    private ShopServer server;

    ChatEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
        this.server = server;
        server.on("shop/apps/customer/client/init", req -> {
            Shop.Member member = req.member();
            String from = req.need("from");
            JsonObject reply = new JsonObject();
            reply.addProperty("channel", "app");
            reply.addProperty("from", from);
            reply.add("settings", chat().get("settings"));
            reply.add("member", memberBean(member));
            reply.add("fromData", fromData(member, from, req));
            return reply;
        });
        server.on("shop/apps/customer/client/get-customer-list", req -> {
            Shop.Member member = req.member();
            JsonObject reply = new JsonObject();
            reply.addProperty("c", chat().getAsJsonArray("customers").size());
            reply.addProperty("customer_id", lastCustomer(member.id));
            reply.add("list", chat().get("customers"));
            return reply;
        });
        server.on("shop/apps/customer/client/get-messages", req -> {
            Shop.Member member = req.member();
            String lastId = req.get("last_id", "");
            List<JsonObject> older = new ArrayList<>();
            for (JsonObject message : messages) {
                if (message.get("member_id").getAsInt() == member.id
                        && (lastId.isEmpty() || Integer.parseInt(message.get("id").getAsString()) < Integer.parseInt(lastId))) {
                    older.add(message);
                }
            }
            List<JsonObject> page = older.subList(Math.max(0, older.size() - PAGE_SIZE), older.size());
            JsonObject reply = new JsonObject();
            reply.addProperty("last_id", page.isEmpty() ? lastId : page.get(0).get("id").getAsString());
            reply.addProperty("count", page.size());
            reply.addProperty("pageSize", PAGE_SIZE);
            reply.add("list", ShopServer.GSON.toJsonTree(page));
            return reply;
        });
        server.page("shop/wap/" + chat().get("wap_code").getAsString(), CHAT_PAGE);
    }

    /** The customer answers the member in their open conversation: kept, and delivered on the member's chat socket. */
    public JsonObject reply(int customerId, int memberId, String text) {
        synchronized (server) {
            for (JsonObject session : sessions.values()) {
                if (session.get("open").getAsBoolean() && session.get("member_id").getAsInt() == memberId
                        && session.get("customer_id").getAsInt() == customerId) {
                    JsonObject body = new JsonObject();
                    body.addProperty("text", text);
                    JsonObject customer = customer(customerId);
                    JsonObject message = post(session, CUSTOMER, "text", body,
                            customer.get("avatar").getAsString(), customer.get("nickname").getAsString());
                    if (ChatSocket.current != null) {
                        ChatSocket.current.deliver(message);
                    }
                    return message;
                }
            }
        }
        throw new IllegalStateException("member " + memberId + " has no open conversation with customer " + customerId);
    }

    /** The messages handed to a customer, oldest first. */
    public List<JsonObject> inbox(int customerId) {
        List<JsonObject> inbox = new ArrayList<>();
        for (JsonObject message : messages) {
            if (message.get("client_type").getAsInt() == MEMBER && message.get("to_user").getAsInt() == customerId) {
                inbox.add(message);
            }
        }
        return inbox;
    }

    /**
     * Opens a conversation of the member with the customer chosen; customer 0 lets the shop pick the online customer
     * with the fewest open conversations. Null when there is no such customer (or, for 0, none online).
     */
    JsonObject open(int memberId, int customerId, JsonElement fromData) {
        JsonObject customer = customerId == 0 ? leastBusy() : customer(customerId);
        if (customer == null) {
            return null;
        }
        JsonObject session = new JsonObject();
        session.addProperty("id", "s" + nextId++);
        session.addProperty("member_id", memberId);
        session.addProperty("customer_id", customer.get("id").getAsInt());
        session.add("from_data", fromData);
        session.addProperty("open", true);
        sessions.put(session.get("id").getAsString(), session);
        return session;
    }

    /** Keeps a message of a conversation, written by the member (MEMBER) or the customer (CUSTOMER). */
    JsonObject post(JsonObject session, int clientType, String msgType, JsonObject body, String avatar, String nickname) {
        int member = session.get("member_id").getAsInt();
        int customer = session.get("customer_id").getAsInt();
        long now = System.currentTimeMillis();
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(nextId++));
        message.addProperty("session_id", session.get("id").getAsString());
        message.addProperty("member_id", member);
        message.addProperty("shop_id", Integer.parseInt(SHOP_ID));
        message.addProperty("channel", "app");
        message.addProperty("from_user", clientType == MEMBER ? member : customer);
        message.addProperty("to_user", clientType == MEMBER ? customer : member);
        message.addProperty("choose_customer_id", customer);
        message.addProperty("client_type", clientType);
        message.addProperty("uri_type", "message");
        message.addProperty("msg_type", msgType);
        message.add("body", body);
        message.addProperty("avatar", avatar);
        message.addProperty("nickname", nickname);
        message.addProperty("create_time", (int) (now / 1000));
        message.addProperty("time", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(now)));
        message.addProperty("read", 0);
        message.addProperty("is_robot", 0);
        messages.add(message);
        return message;
    }

    JsonObject chat() {
        return shop.seed.getAsJsonObject("chat");
    }

    JsonObject customer(int id) {
        for (JsonElement element : chat().getAsJsonArray("customers")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject leastBusy() {
        JsonObject best = null;
        int fewest = Integer.MAX_VALUE;
        for (JsonElement element : chat().getAsJsonArray("customers")) {
            JsonObject customer = element.getAsJsonObject();
            if (customer.get("work_status").getAsInt() != 1) {
                continue;
            }
            int open = 0;
            for (JsonObject session : sessions.values()) {
                if (session.get("open").getAsBoolean() && session.get("customer_id").getAsInt() == customer.get("id").getAsInt()) {
                    open++;
                }
            }
            if (open < fewest) {
                fewest = open;
                best = customer;
            }
        }
        return best;
    }

    /** The customer of the member's last conversation while that customer is online, else 0 (the member chooses). */
    private int lastCustomer(int memberId) {
        int last = 0;
        for (JsonObject session : sessions.values()) {
            if (session.get("member_id").getAsInt() == memberId) {
                last = session.get("customer_id").getAsInt();
            }
        }
        JsonObject customer = customer(last);
        return customer != null && customer.get("work_status").getAsInt() == 1 ? last : 0;
    }

    private static JsonObject memberBean(Shop.Member member) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", String.valueOf(member.id));
        bean.addProperty("shop_id", SHOP_ID);
        bean.addProperty("avatar", member.avatar);
        bean.addProperty("nickname", member.nickname);
        bean.addProperty("realname", "");
        bean.addProperty("openid", "");
        bean.addProperty("unionid", "");
        bean.addProperty("openid_wxapp", "");
        return bean;
    }

    /** The goods or the member's order the chat is about (null for a chat from a shop page). */
    private JsonObject fromData(Shop.Member member, String from, Req req) throws ShopError {
        JsonObject data = new JsonObject();
        if ("goods".equals(from)) {
            String id = req.need("goods_id");
            for (JsonElement element : shop.seed.getAsJsonArray("goods")) {
                JsonObject goods = element.getAsJsonObject();
                if (id.equals(goods.get("id").getAsString())) {
                    data.addProperty("id", id);
                    data.addProperty("title", goods.get("title").getAsString());
                    data.addProperty("thumb", goods.get("thumb").getAsString());
                    price(data, goods.get("price").getAsString());
                    return data;
                }
            }
            throw new ShopError(-1, "商品不存在");
        }
        if ("order".equals(from)) {
            String id = req.need("order_id");
            for (JsonObject order : shop.orders.orders) {
                if (id.equals(text(order, "id")) && String.valueOf(member.id).equals(text(order, "member_id"))) {
                    JsonObject goods = order.has("order_goods") && order.getAsJsonArray("order_goods").size() > 0
                            ? order.getAsJsonArray("order_goods").get(0).getAsJsonObject() : new JsonObject();
                    data.addProperty("id", id);
                    data.addProperty("order_no", text(order, "order_no"));
                    data.addProperty("title", text(goods, "title"));
                    data.addProperty("thumb", text(goods, "thumb"));
                    data.addProperty("status_text", text(order, "status_text"));
                    data.addProperty("create_time", text(order, "create_time"));
                    data.addProperty("count", text(order, "goods_num"));
                    price(data, text(order, "pay_price"));
                    return data;
                }
            }
            throw new ShopError(-1, "订单不存在");
        }
        return null;
    }

    /** price, and its yuan and fen parts as the app shows them (price1 "." price2). */
    private static void price(JsonObject data, String price) {
        data.addProperty("price", price);
        String[] parts = String.valueOf(price).split("\\.");
        data.addProperty("price1", parts[0]);
        data.addProperty("price2", parts.length > 1 ? parts[1] : "");
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The shop's web chat (shop/wap/<code>#/chat/index?...): what it is about, and the pictures the app hands it. */
    private static final String CHAT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>在线客服</title></head><body>"
            + "<div><a href=\"javascript:window.app.callBackward()\">返回</a> <span id=\"about\"></span></div>"
            + "<div id=\"list\"></div>"
            + "<button onclick=\"window.app.callNativeImage()\">发送图片</button>"
            + "<script>"
            + "var q = {};"
            + "(location.hash.split('?')[1] || '').split('&').forEach(function (p) {"
            + " var kv = p.split('='); if (kv[0]) q[decodeURIComponent(kv[0])] = decodeURIComponent(kv[1] || ''); });"
            + "document.getElementById('about').textContent = q.from === 'goods' ? '咨询商品 ' + q.goods_id"
            + " : q.from === 'order' ? '咨询订单 ' + q.order_id : (q.title || '');"
            + "function callJsImage(base64, ext) {"
            + " var img = document.createElement('img'); img.src = 'data:image/' + ext + ';base64,' + base64;"
            + " document.getElementById('list').appendChild(img); }"
            + "</script></body></html>";
}
