package shopserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The member centre: member data, addresses, balance and recharge, withdrawals, points, footprint, stores. */
public class CenterEndpoints {
    private final Shop shop;
    /** The balance (type 0) and points (type 1) logs of all members, newest last. */
    public final List<JsonObject> financeLog = new ArrayList<>();

    CenterEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
    }

    /** Changes a member's balance and logs it (e.g. a recharge, a payment with the balance). */
    public void changeBalance(Shop.Member member, double change, String details) {
        member.balance = Math.round((member.balance + change) * 100) / 100.0;
        log(member, 0, String.format(Locale.ROOT, "%.2f", change), details);
    }

    /** Changes a member's points and logs it. */
    public void changeCredit(Shop.Member member, int change, String details) {
        member.credit += change;
        log(member, 1, String.valueOf(change), details);
    }

    private void log(Shop.Member member, int type, String change, String details) {
        JsonObject entry = new JsonObject();
        entry.addProperty("member_id", member.id);
        entry.addProperty("type", type);
        entry.addProperty("change_value", change);
        entry.addProperty("details", details);
        entry.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        financeLog.add(entry);
    }
}
