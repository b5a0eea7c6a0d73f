package shopserver;

import com.alrotra.MsgProtobuf;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the shop's customer-service chat server, which can't be had here: a websocket on 127.0.0.1 speaking the
 * app's protocol (binary frames, each one com.alrotra.MsgProtobuf.MsgPb with a JSON body): /auth/verify, /heartbeat,
 * /service/send_message and /submit_comment. It keeps the conversations and messages in the shop's chat state
 * ({@link ChatEndpoints}), hands the member's messages to the customer chosen and delivers the customers' replies
 * ({@link ChatEndpoints#reply}). Every frame it sends carries the conversation's session_id, as the app expects.
 */
public class ChatSocket extends WebSocketServer {
    private static final List<String> MSG_TYPES = Arrays.asList("text", "image", "goods", "order");

    /** The chat socket of this process (the one ChatEndpoints delivers on). */
    static ChatSocket current;

    private final ShopServer server;
    private final CountDownLatch started = new CountDownLatch(1);

    /** What the server knows of one connection: the member verified on it, its conversation, its heartbeats. */
    public static class Line {
        public int member;
        public JsonObject session;
        public int heartbeats;
    }

    private ChatSocket(ShopServer server, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.server = server;
    }

    /** The chat socket of the shared shop server, started on a free port at first use. */
    public static synchronized ChatSocket shared() throws IOException {
        if (current == null) {
            current = new ChatSocket(ShopServer.shared(), 0).begin();
        }
        return current;
    }

    private ChatSocket begin() {
        setReuseAddr(true);
        start();
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return this;
    }

    /** The address the app takes as its chat websocket (system property eweishop.chat). */
    public String url() {
        return "ws://127.0.0.1:" + getPort() + "/websocket";
    }

    /** The lines of the members now connected. */
    public List<Line> lines() {
        List<Line> lines = new ArrayList<>();
        for (WebSocket conn : getConnections()) {
            lines.add(conn.getAttachment());
        }
        return lines;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Line());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Line line = conn.getAttachment();
        synchronized (server) {
            if (line != null && line.session != null) {
                line.session.addProperty("open", false);
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // The protocol is binary only.
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        byte[] data = new byte[bytes.remaining()];
        bytes.get(data);
        MsgProtobuf.MsgPb frame;
        JsonObject body;
        try {
            frame = MsgProtobuf.MsgPb.parseFrom(data);
            body = new JsonParser().parse(frame.getBody().toStringUtf8()).getAsJsonObject();
        } catch (Exception e) {
            conn.close(1003, "bad frame");
            return;
        }
        Line line = conn.getAttachment();
        synchronized (server) {
            ChatEndpoints chat = server.shop.chat;
            switch (frame.getUri()) {
                case "/auth/verify":
                    verify(conn, line, body, chat);
                    break;
                case "/heartbeat":
                    if (line.member != 0 && line.member == body.get("id").getAsInt()) {
                        line.heartbeats++;
                    }
                    break;
                case "/service/send_message":
                    sendMessage(conn, line, meta(frame.getMeta()), body, chat);
                    break;
                case "/submit_comment":
                    comment(conn, line, meta(frame.getMeta()), body);
                    break;
                default:
                    tip(conn, frame.getUri(), "未知的请求");
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        e.printStackTrace();
    }

    private void verify(WebSocket conn, Line line, JsonObject body, ChatEndpoints chat) {
        int id = body.has("id") ? body.get("id").getAsInt() : 0;
        boolean known = false;
        for (Shop.Member member : server.shop.members) {
            known |= member.id == id;
        }
        if (!known || body.get("type").getAsInt() != ChatEndpoints.MEMBER) {
            tip(conn, "/auth/verify", "认证失败");
            conn.close();
            return;
        }
        line.member = id;
        JsonObject welcome = new JsonObject();
        welcome.addProperty("welcome_message", chat.chat().get("welcome_message").getAsString());
        send(conn, "/auth/verify", frameBean(welcome));
    }

    private void sendMessage(WebSocket conn, Line line, Map<String, String> meta, JsonObject body, ChatEndpoints chat) {
        String msgType = meta.get("msg_type");
        JsonObject content = body.has("body") ? body.getAsJsonObject("body") : new JsonObject();
        if (line.member == 0 || body.get("from_user").getAsInt() != line.member) {
            tip(conn, "/service/send_message", "请先认证");
            return;
        }
        if (!"message".equals(meta.get("uri_type")) || !MSG_TYPES.contains(msgType) || !filled(content.get(msgType))) {
            tip(conn, "/service/send_message", "消息内容无效");
            return;
        }
        if (line.session == null) {
            String chosen = meta.get("choose_customer_id");
            line.session = chat.open(line.member, chosen == null ? 0 : Integer.parseInt(chosen), body.get("from_data"));
            if (line.session == null) {
                tip(conn, "/service/send_message", "客服不在线，请稍后再试");
                return;
            }
        }
        JsonObject message = chat.post(line.session, ChatEndpoints.MEMBER, msgType, content,
                body.get("avatar").isJsonNull() ? "" : body.get("avatar").getAsString(),
                body.get("nickname").isJsonNull() ? "" : body.get("nickname").getAsString());
        send(conn, "/service/send_message", message);
    }

    private void comment(WebSocket conn, Line line, Map<String, String> meta, JsonObject body) {
        JsonElement score = body.has("body") ? body.getAsJsonObject("body").get("score") : null;
        if (line.session == null || !"command".equals(meta.get("uri_type"))) {
            tip(conn, "/submit_comment", "还没有会话，无法评价");
        } else if (score == null || score.getAsInt() < 1 || score.getAsInt() > 5) {
            tip(conn, "/submit_comment", "请选择 1 到 5 星");
        } else {
            line.session.addProperty("score", score.getAsInt());
            tip(conn, "/submit_comment", "感谢您的评价");
        }
    }

    /** Delivers a customer's message to the member's connection of that conversation (kept either way). */
    void deliver(JsonObject message) {
        for (WebSocket conn : getConnections()) {
            Line line = conn.getAttachment();
            if (line != null && line.session != null
                    && line.session.get("id").getAsString().equals(message.get("session_id").getAsString())) {
                send(conn, "/service/send_message", message);
            }
        }
    }

    private static boolean filled(JsonElement value) {
        return value != null && !value.isJsonNull()
                && (!value.isJsonPrimitive() || !value.getAsString().trim().isEmpty());
    }

    private void tip(WebSocket conn, String uri, String text) {
        JsonObject tip = new JsonObject();
        tip.addProperty("tip_message", text);
        send(conn, uri, frameBean(tip));
    }

    private static JsonObject frameBean(JsonObject body) {
        JsonObject bean = new JsonObject();
        bean.addProperty("uri_type", "command");
        bean.addProperty("client_type", ChatEndpoints.CUSTOMER);
        bean.addProperty("create_time", (int) (System.currentTimeMillis() / 1000));
        bean.add("body", body);
        return bean;
    }

    /** One frame to the app: the bean as the body, with the connection's session_id. */
    private static void send(WebSocket conn, String uri, JsonObject bean) {
        Line line = conn.getAttachment();
        bean.addProperty("session_id", line.session == null ? null : line.session.get("id").getAsString());
        byte[] frame = MsgProtobuf.MsgPb.newBuilder()
                .setSeq("0").setMtype(2).setUri(uri).setMeta("").setBodyCodec('j')
                .setBody(ByteString.copyFromUtf8(ShopServer.GSON.toJson(bean))).build().toByteArray();
        if (conn.isOpen()) {
            conn.send(frame);
        }
    }

    /** The frame's meta, "key=value&key=value". */
    private static Map<String, String> meta(String meta) {
        Map<String, String> map = new HashMap<>();
        for (String pair : meta.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /** Runs the stand-in shop server with its chat socket alone: [http port] [chat port]. */
    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        current = new ChatSocket(server, args.length > 1 ? Integer.parseInt(args[1]) : 8292).begin();
        System.out.println("stand-in shop server at " + server.url() + ", chat at " + current.url());
    }
}
