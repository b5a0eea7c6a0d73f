package shopserver;

/** The distribution (commission) centre. */
public class CommissionEndpoints {
    private final Shop shop;

    CommissionEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
    }
}
