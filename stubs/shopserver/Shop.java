package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The stand-in shop's in-memory state, seeded from seed.json: settings, templates, goods, members and sessions. */
public class Shop {
    /** The seed data (settings, decoration templates, categories, goods, agreements, ...), read once at start. */
    public final JsonObject seed;
    public final List<Member> members = new ArrayList<>();
    /** session-id → id of the member logged in on it (0 while nobody is). */
    public final Map<String, Integer> sessions = new HashMap<>();

    /** A member of the shop; the areas keep what else they know of a member in their own state, by member id. */
    public static class Member {
        public int id;
        public String mobile;
        public String password;
        public String nickname;
        public String avatar = "";
        public double balance;
        public int credit;
        // The profile (information/edit): real name, sex (1 man, 0 woman), birthday yyyy-MM-dd.
        public String realname = "";
        public int sex;
        public String birthday = "";
        public String level_name = "普通会员";
        /** The WeChat account bound to this member (openid), or null. */
        public String openid;
    }

    // The areas of the shop, each with its own state and endpoints; they reach each other through these fields.
    public final GoodsEndpoints goods = new GoodsEndpoints(this);
    public final AccountEndpoints account = new AccountEndpoints(this);
    public final CenterEndpoints center = new CenterEndpoints(this);
    public final OrderEndpoints orders = new OrderEndpoints(this);
    public final MarketingEndpoints marketing = new MarketingEndpoints(this);
    public final CommissionEndpoints commission = new CommissionEndpoints(this);
    public final ChatEndpoints chat = new ChatEndpoints(this);

    public Shop() {
        try (Reader in = new InputStreamReader(Shop.class.getResourceAsStream("/shopserver/seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (JsonElement element : seed.getAsJsonArray("members")) {
            members.add(ShopServer.GSON.fromJson(element, Member.class));
        }
    }

    /** Each area of the shop adds its endpoints here. */
    void register(ShopServer server) {
        StartEndpoints.register(server, this);
        goods.register(server);
        account.register(server);
        center.register(server);
        orders.register(server);
        marketing.register(server);
        commission.register(server);
        chat.register(server);
    }

    public String newSession() {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, 0);
        return id;
    }

    public Member memberByMobile(String mobile) {
        for (Member member : members) {
            if (member.mobile.equals(mobile)) {
                return member;
            }
        }
        return null;
    }

    public Member memberOf(String sessionId) {
        Integer id = sessionId == null ? null : sessions.get(sessionId);
        for (Member member : members) {
            if (id != null && member.id == id) {
                return member;
            }
        }
        return null;
    }
}
