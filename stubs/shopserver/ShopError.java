package shopserver;

/** A reply of the stand-in shop server with a non-zero error code (and, for some codes, payload fields). */
public class ShopError extends Exception {
    public final int code;
    public final Object payload;

    public ShopError(int code, String message) {
        this(code, message, null);
    }

    public ShopError(int code, String message, Object payload) {
        super(message);
        this.code = code;
        this.payload = payload;
    }
}
