package shopserver;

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

    public static class Member {
        public int id;
        public String mobile;
        public String password;
        public String nickname;
        public String avatar = "";
    }

    public Shop() {
        try (Reader in = new InputStreamReader(Shop.class.getResourceAsStream("/shopserver/seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** Each area of the shop adds its endpoints here. */
    void register(ShopServer server) {
        StartEndpoints.register(server, this);
    }

    public String newSession() {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, 0);
        return id;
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
