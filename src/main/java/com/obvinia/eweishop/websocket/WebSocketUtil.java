/*
 * Runs a customer-service chat over WebSocket using protobuf frames. newInstance fixes the member
 * and the chosen customer, and creates a per-instance client session id. initWebSocket must be
 * called before anything can be sent: it builds a client whose callbacks forward to ChatInterface,
 * connects on a background thread, then sends the token verification. Each send method builds body
 * and meta maps and passes them to sendData. sendData wraps them in a MsgPb with a JSON body and a
 * key=value meta string. Incoming frames carry a session id that is stored in SpManager and read
 * back into later meta and body fields.
 */
package com.obvinia.eweishop.websocket;

import android.text.TextUtils;

import com.easy.module.utils.GsonUtil;
import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.bean.chat.ChatInitBean;
import com.obvinia.eweishop.chat.ChatBean;
import com.obvinia.eweishop.utils.CommentUtils;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.SpManager;
import com.google.protobuf.ByteString;
import com.alrotra.MsgProtobuf;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket工具类
 *
 */
public class WebSocketUtil {
    /**
     * Null until initWebSocket runs and again after closeConnect; sendData does nothing while it
     * is null.
     */
    private JWebSClient client;
    private ChatInitBean.MemberBean memberBean;
    private int chooseCustomerId;
    /**
     * Fixed for the instance's lifetime. It is sent as session_id in verify and heartbeat bodies,
     * and as client_session_id in message meta.
     */
    private String clientSessionId;

    private WebSocketUtil(ChatInitBean.MemberBean memberBean, int chooseCustomerId) {
        this.memberBean = memberBean;
        this.chooseCustomerId = chooseCustomerId;
        clientSessionId = "client_session_id" + System.currentTimeMillis();
    }

    /**
     * chooseCustomerId: the customer the member chose, 0 to let the shop pick one.
     */
    public static WebSocketUtil newInstance(ChatInitBean.MemberBean memberBean, int chooseCustomerId) {
        return new WebSocketUtil(memberBean, chooseCustomerId);
    }

    /**
     * 初始化WebSocket
     */
    public void initWebSocket(String chatUrl, final ChatInterface chatInterface) {
        // URI.create throws for a malformed chatUrl before any client exists.
        URI uri = URI.create(chatUrl);
        client = new JWebSClient(uri) {

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                // The super calls keep JWebSClient's behaviour; in onClose this clears the session
                // id before the listener hears of the close.
                super.onOpen(handshakedata);
                chatInterface.onOpen();
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                // The listener runs on the WebSocket library's thread, not the main thread.
                chatInterface.onError();
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                chatInterface.onClose();
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                try {
                    // A binary frame is parsed as MsgPb, and its body is decoded as UTF-8 JSON
                    // into a ChatBean.
                    MsgProtobuf.MsgPb msgPb = MsgProtobuf.MsgPb.parseFrom(bytes.array());
                    String decodeBody = bytesToString(msgPb.getBody(), "utf-8");
                    ChatBean chatBean = GsonUtil.fromJson(decodeBody, ChatBean.class);
                    // Parse failures are printed and dropped, so one bad frame does not end the
                    // connection.
                    if (chatBean != null) {
                        // Each received message overwrites the stored session id, which
                        // setCommonMeta and setCommonBody read on the next send.
                        SpManager.setChatSessionId(chatBean.session_id);
                        chatInterface.onReceiveMsg(chatBean);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        connect();
    }

    private void connect() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // connectBlocking waits for the handshake, so verifyToken runs only after the
                    // connection is open. If the connection fails, isOpen is false and the
                    // verification is silently dropped.
                    client.connectBlocking();
                    // 认证token
                    verifyToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 发送数据
     */
    private void sendData(String uri, Map<String, Object> body, Map<String, Object> meta, ChatInitBean.FromDataBean fromDataBean) {
        // While not connected, data is discarded without any error to the caller.
        if (null == client || !client.isOpen()) {
            return;
        }
        MsgProtobuf.MsgPb.Builder builder = MsgProtobuf.MsgPb.newBuilder();
        // 设置 seq
        builder.setSeq("0");
        // 设置元数据
        if (meta == null) {
            // Verify and heartbeat pass a null meta and send an empty meta string.
            builder.setMeta("");
        } else {
            String metaString = setCommonMeta(meta);
            builder.setMeta(metaString);
        }

        builder.setMtype(1);
        builder.setUri(uri);

        // The body codec is picked by URI: 115 for verify, 106 otherwise. Only URIs that are
        // neither verify nor heartbeat get the common body fields added.
        if (Config.ChatConfig.VERIFY_URI.equals(uri)) {
            builder.setBodyCodec(115);
        } else if (Config.ChatConfig.SEND_HEART_BEAT_URI.equals(uri)) {
            builder.setBodyCodec(106);
        } else {
            builder.setBodyCodec(106);
            setCommonBody(body, fromDataBean);
        }
        // The body map is serialized to JSON after setCommonBody has filled it in place. getBytes
        // uses the platform default charset.
        byte[] bodyBytes = GsonUtil.toJson(body, false).getBytes();
        ByteString byteString = ByteString.copyFrom(bodyBytes);
        builder.setBody(byteString);
        byte[] byteArray = builder.build().toByteArray();
        client.send(byteArray);
    }

    /**
     * 公共元数据
     */
    private String setCommonMeta(final Map<String, Object> meta) {
        // These keys are written into the caller's map and override any caller value with the same
        // name.
        meta.put("client_type", 2);
        meta.put("session_id", SpManager.getChatSessionId());
        meta.put("from", "");
        meta.put("channel", "app");
        meta.put("choose_customer_id", chooseCustomerId);
        meta.put("client_session_id", clientSessionId);
        StringBuffer sbMeta = new StringBuffer();
        // HashMap order makes key order unspecified, and values are not encoded. For example,
        // {msg_type=text, channel=app} becomes "msg_type=text&channel=app&". The trailing "&" is
        // then cut; six keys are always added above, so the string is never empty.
        for (Map.Entry<String, Object> entrySet : meta.entrySet()) {
            sbMeta.append(entrySet.getKey()).append("=").append(entrySet.getValue()).append("&");
        }
        return sbMeta.substring(0, sbMeta.length() - 1);
    }

    /**
     * 设置公共请求体
     */
    private void setCommonBody(final Map<String, Object> body, ChatInitBean.FromDataBean dafromDataBean) {
        body.put("shop_id", Config.ChatConfig.SHOP_ID);
        body.put("from_user", MyStringUtils.str2Int(memberBean.id));
        body.put("avatar", memberBean.avatar);
        body.put("nickname", memberBean.nickname);
        // from_data is attached only while no session id is stored, that is, on the first message
        // of a conversation.
        if (TextUtils.isEmpty(SpManager.getChatSessionId()) && dafromDataBean != null) {
            Map<String, Object> fdMap = CommentUtils.convertObjToMap(dafromDataBean);
            body.put("from_data", fdMap);
        }
    }

    /**
     * 认证token
     */
    public void verifyToken() {
        Map<String, Object> body = new HashMap<>();
        // The member id string is converted by str2Int before sending.
        body.put("id", MyStringUtils.str2Int(memberBean.id));
        body.put("type", Config.ChatConfig.CLIENT_TYPE);
        body.put("shop_id", Config.ChatConfig.SHOP_ID);
        // The client-generated id is sent here, not the server session id held in SpManager.
        body.put("session_id", clientSessionId);
        sendData(Config.ChatConfig.VERIFY_URI, body, null, null);
    }

    /**
     * 发送文本
     */
    public void sendText(String text, ChatInitBean.FromDataBean dafromDataBean) {
        Map<String, Object> textData = new HashMap<>();
        textData.put("text", text);
        Map<String, Object> body = new HashMap<>();
        body.put("body", textData);
        Map<String, Object> meta = new HashMap<>();
        meta.put("msg_type", "text");
        meta.put("uri_type", "message");
        sendData(Config.ChatConfig.SEND_MESSAGE_URI, body, meta, dafromDataBean);
    }

    /**
     * 发送图片
     */
    public void sendImage(String url, ChatInitBean.FromDataBean dafromDataBean) {
        Map<String, Object> image = new HashMap<>();
        image.put("image", url);
        Map<String, Object> body = new HashMap<>();
        body.put("body", image);
        Map<String, Object> meta = new HashMap<>();
        meta.put("msg_type", "image");
        meta.put("uri_type", "message");
        sendData(Config.ChatConfig.SEND_MESSAGE_URI, body, meta, dafromDataBean);
    }

    /**
     * 发送商品
     */
    public void sendGoods(ChatInitBean.FromDataBean dafromDataBean) {
        // The whole FromDataBean is embedded as the goods payload. It is also passed on, so it may
        // be attached again as from_data.
        Map<String, Object> map = CommentUtils.convertObjToMap(dafromDataBean);
        Map<String, Object> goods = new HashMap<>();
        goods.put("goods", map);
        Map<String, Object> body = new HashMap<>();
        body.put("body", goods);
        Map<String, Object> meta = new HashMap<>();
        meta.put("msg_type", "goods");
        meta.put("uri_type", "message");
        sendData(Config.ChatConfig.SEND_MESSAGE_URI, body, meta, dafromDataBean);
    }

    /**
     * 发送订单
     */
    public void sendOrder(ChatInitBean.FromDataBean dafromDataBean) {
        Map<String, Object> map = CommentUtils.convertObjToMap(dafromDataBean);
        Map<String, Object> order = new HashMap<>();
        order.put("order", map);
        Map<String, Object> body = new HashMap<>();
        body.put("body", order);
        Map<String, Object> meta = new HashMap<>();
        meta.put("msg_type", "order");
        meta.put("uri_type", "message");
        sendData(Config.ChatConfig.SEND_MESSAGE_URI, body, meta, dafromDataBean);
    }

    /**
     * 发送评论
     */
    public void sendComment(int score, ChatInitBean.FromDataBean dafromDataBean) {
        Map<String, Object> comment = new HashMap<>();
        comment.put("score", score);
        Map<String, Object> body = new HashMap<>();
        body.put("body", comment);
        Map<String, Object> meta = new HashMap<>();
        // Comments carry only uri_type, with no msg_type.
        meta.put("uri_type", "command");
        sendData(Config.ChatConfig.SUBMIT_COMMENT_URI, body, meta, dafromDataBean);
    }

    /**
     * 发送心跳
     */
    public void sendHeartbeat() {
        // Same fields as verifyToken; nothing in this class calls it, so callers decide the
        // interval.
        Map<String, Object> body = new HashMap<>();
        body.put("id", MyStringUtils.str2Int(memberBean.id));
        body.put("type", Config.ChatConfig.CLIENT_TYPE);
        body.put("shop_id", Config.ChatConfig.SHOP_ID);
        body.put("session_id", clientSessionId);
        sendData(Config.ChatConfig.SEND_HEART_BEAT_URI, body, null, null);
    }

    /**
     * 关闭连接
     */
    public void closeConnect() {
        // Close errors are printed, and finally always nulls client. Later sends are then no-ops
        // until initWebSocket runs again.
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            client = null;
        }
    }
}
