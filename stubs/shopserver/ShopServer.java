package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the shop's HTTP API, which can't be had here: a small working server on this machine (127.0.0.1),
 * with in-memory state seeded from seed.json, answering in the app's envelope ({"error":0,"message":...} plus the
 * payload fields). Tests and the start command run it in-process; {@link #main} runs it alone.
 */
public class ShopServer {
    /** One endpoint: reads the request and the shop's state, returns the payload fields of a success reply. */
    public interface Endpoint {
        Object handle(Req req) throws ShopError;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A reply that is not the envelope: bytes of a content type (a captcha image, an uploaded file). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static ShopServer shared;

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    /** The access log: the path of each request served, in order. */
    public final List<String> served = Collections.synchronizedList(new ArrayList<>());
    public Shop shop;
    private HttpServer http;

    /** The one server of this process, started on a free port at first use (the host's runner and the tests share it). */
    public static synchronized ShopServer shared() throws IOException {
        if (shared == null) {
            shared = new ShopServer().start(0);
        }
        return shared;
    }

    /** Back to the seed: a new shop state with its endpoints. */
    public synchronized void reset() {
        served.clear();
        endpoints.clear();
        pages.clear();
        shop = new Shop();
        shop.register(this);
    }

    /** Registers the endpoint of a path, written as in Config.ApiConfig after SERVER_HOST (e.g. "shop/client/get-shop-set"). */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(normalize(path), endpoint);
    }

    /**
     * Holds the answers of a path until released, as a slow server does: each request waits (at most 30 s), then is
     * answered by the path's endpoint as before. The server answers nothing else meanwhile.
     */
    public void hold(String path, CountDownLatch release) {
        Endpoint endpoint = endpoints.get(normalize(path));
        on(path, req -> {
            try {
                release.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return endpoint.handle(req);
        });
    }

    /** Serves a plain HTML page at a path. */
    public void page(String path, String html) {
        pages.put(normalize(path), html);
    }

    public ShopServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        // The shop's state is seeded once the address is known: the goods pictures are served at it.
        reset();
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base address the app takes as its SERVER_HOST (system property eweishop.server). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    private void serve(HttpExchange exchange) throws IOException {
        // A path written with a doubled slash ("//shop/client/...") reads as an authority: it is part of the path.
        String authority = exchange.getRequestURI().getRawAuthority();
        String path = normalize((authority == null ? "" : authority) + exchange.getRequestURI().getRawPath());
        served.add(path);
        String body;
        byte[] raw = null;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Endpoint endpoint;
            synchronized (this) {
                endpoint = endpoints.get(path);
            }
            if (pages.containsKey(path)) {
                body = pages.get(path);
                type = "text/html; charset=utf-8";
            } else if (endpoint == null) {
                status = 404;
                body = envelope(404, "no such endpoint: " + path, null);
            } else {
                Object payload;
                synchronized (this) {
                    payload = endpoint.handle(Req.read(exchange, shop));
                }
                if (payload instanceof Raw) {
                    body = "";
                    raw = ((Raw) payload).bytes;
                    type = ((Raw) payload).type;
                } else {
                    body = envelope(0, "success", payload);
                }
            }
        } catch (ShopError e) {
            body = envelope(e.code, e.getMessage(), e.payload);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = envelope(500, String.valueOf(e), null);
        }
        byte[] bytes = raw != null ? raw : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String envelope(int error, String message, Object payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("message", message);
        if (payload != null) {
            JsonElement tree = GSON.toJsonTree(payload);
            for (Map.Entry<String, JsonElement> field : tree.getAsJsonObject().entrySet()) {
                reply.add(field.getKey(), field.getValue());
            }
        }
        return GSON.toJson(reply);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in shop server at " + server.url());
    }
}
