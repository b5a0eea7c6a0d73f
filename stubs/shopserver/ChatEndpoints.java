package shopserver;

/** Customer-service chat. */
public class ChatEndpoints {
    private final Shop shop;

    ChatEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
    }
}
