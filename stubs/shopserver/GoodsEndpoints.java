package shopserver;

/** Goods: the catalogue, categories, search, goods lists, item detail, options and reviews. */
public class GoodsEndpoints {
    private final Shop shop;

    GoodsEndpoints(Shop shop) {
        this.shop = shop;
    }

    void register(ShopServer server) {
    }
}
