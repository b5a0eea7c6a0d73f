package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The start of the app: session, login check, shop settings with the decoration, the agreement, template pages. */
final class StartEndpoints {
    private StartEndpoints() {
    }

    static void register(ShopServer server, Shop shop) {
        server.on("shop/client/member/get-sessionid", req -> field("session_id", shop.newSession()));
        server.on("shop/client/check-login", req -> {
            if (req.sessionId == null || !shop.sessions.containsKey(req.sessionId)) {
                throw new ShopError(-10001, "会话已失效");
            }
            if (shop.memberOf(req.sessionId) == null) {
                throw new ShopError(-1, "未登录");
            }
            return null;
        });
        server.on("shop/client/get-shop-set", req -> shop.seed.get("shop_set"));
        server.on("shop/client/member/get-agreement", req -> shop.seed.get("agreement"));
        server.on("shop/apps/decorate/client/template/get", req -> field("template", shop.seed.get("template")));
        server.on("shop/apps/decorate/client/template/page/get", req -> {
            String id = req.get("id", "");
            String key = req.get("key", "");
            for (JsonElement element : shop.seed.getAsJsonArray("pages")) {
                JsonObject page = element.getAsJsonObject();
                if (id.isEmpty() ? key.equals(page.get("key").getAsString()) : id.equals(page.get("id").getAsString())) {
                    return field("page", page);
                }
            }
            throw new ShopError(12010, "页面未装修");
        });
    }

    static JsonObject field(String name, Object value) {
        JsonObject payload = new JsonObject();
        payload.add(name, ShopServer.GSON.toJsonTree(value));
        return payload;
    }
}
