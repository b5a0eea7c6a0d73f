package shopserver;

import com.google.gson.JsonObject;

/** Accounts: login, registration, codes, WeChat, profile and password. */
public class AccountEndpoints {
    private final Shop shop;

    AccountEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
        server.on("shop/client/member/login", req -> {
            Shop.Member member = shop.memberByMobile(req.need("mobile"));
            if (member == null) {
                throw new ShopError(110004, "该手机号未注册");
            }
            if (!member.password.equals(req.get("password"))) {
                throw new ShopError(-1, "账号或密码错误");
            }
            return loggedIn(req, member);
        });
    }

    /** Binds the member to the request's session; the reply's data says who is logged in. */
    JsonObject loggedIn(Req req, Shop.Member member) throws ShopError {
        if (req.sessionId == null || !shop.sessions.containsKey(req.sessionId)) {
            throw new ShopError(-10001, "会话已失效");
        }
        shop.sessions.put(req.sessionId, member.id);
        JsonObject data = new JsonObject();
        data.addProperty("id", member.id);
        data.addProperty("nickname", member.nickname);
        data.addProperty("mobile", member.mobile);
        return StartEndpoints.field("data", data);
    }
}
