package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Part of the stand-in shop server (see ShopServer).
 * The start of the app: session, login check, shop settings with the decoration, the agreement, template pages, the
 * decorated form and the app version.
 */
final class StartEndpoints {
    private StartEndpoints() {
    }

    static void register(ShopServer server, Shop shop) {
        server.on("shop/client/member/get-sessionid", req -> field("session_id", shop.newSession()));
        server.on("shop/client/check-login", req -> {
            if (req.sessionId == null || !shop.sessions.containsKey(req.sessionId)) {
                throw new ShopError(-10001, "会话已失效");
            }
            open(shop);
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
        server.on("shop/apps/decorate/client/template/form/submit", req -> {
            JsonObject form = form(shop, req.need("id"));
            for (JsonElement element : form.getAsJsonArray("data")) {
                JsonObject field = element.getAsJsonObject();
                String name = field.get("name").getAsString();
                if (field.get("required").getAsBoolean() && req.get(name, req.get(name + "[0]", "")).isEmpty()) {
                    throw new ShopError(-1, "请填写" + field.get("title").getAsString());
                }
            }
            shop.goods.forms.add(new HashMap<>(req.params));
            return null;
        });
        server.on("shop/client/app-version/android", req -> field("data", shop.seed.get("app_version")));
    }

    /**
     * A closed shop (shop_set.shop_status.status not 1) answers 10004 with its message and opening hours, which the app
     * shows in its shop-closed dialog; the start (session, shop set, agreement, pages) still answers.
     */
    static void open(Shop shop) throws ShopError {
        JsonObject status = shop.seed.getAsJsonObject("shop_set").getAsJsonObject("shop_status");
        if (status.get("status").getAsInt() != 1) {
            JsonObject hours = new JsonObject();
            hours.add("start_time", status.get("start_time"));
            hours.add("end_time", status.get("end_time"));
            throw new ShopError(10004, status.get("message").getAsString(), hours);
        }
    }

    /** The form component of that form id on the decorated pages, or the shop's "no such form". */
    private static JsonObject form(Shop shop, String formId) throws ShopError {
        for (JsonElement page : shop.seed.getAsJsonArray("pages")) {
            for (JsonElement element : page.getAsJsonObject().getAsJsonArray("content")) {
                JsonObject component = element.getAsJsonObject();
                if ("form".equals(component.get("id").getAsString())
                        && formId.equals(component.getAsJsonObject("params").get("formId").getAsString())) {
                    return component;
                }
            }
        }
        throw new ShopError(-1, "表单不存在");
    }

    static JsonObject field(String name, Object value) {
        JsonObject payload = new JsonObject();
        payload.add(name, ShopServer.GSON.toJsonTree(value));
        return payload;
    }
}
