/*
 * Provides a WebSocket client speaking the RFC 6455 draft, plus static helpers that decode bytes
 * to a string in a given charset. Most callbacks are empty, so subclasses such as the anonymous
 * one in WebSocketUtil supply the behaviour. Only onClose acts: it clears the stored chat session
 * id, which subclasses keep by calling super.
 */
package com.obvinia.eweishop.websocket;

import com.blankj.utilcode.util.StringUtils;
import com.obvinia.eweishop.utils.SpManager;
import com.google.protobuf.ByteString;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSClient extends WebSocketClient {


    public JWebSClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    /**
     * 将字节转换为字符串
     */
    public static String bytesToString(ByteString byteString, String charsetName) {
        // A null or empty charset name falls back to UTF-8.
        if (StringUtils.isEmpty(charsetName)) charsetName = "utf-8";
        byte[] bytes = byteString.toByteArray();
        return bytesToString(bytes, charsetName);
    }

    /**
     * 将字节转换为字符串
     */
    public static String bytesToString(byte[] bytes, String charsetName) {
        // The bytes are copied into a buffer and flipped, so decoding reads from position 0 up to
        // the byte count.
        ByteBuffer buff = ByteBuffer.allocate(bytes.length);
        buff.put(bytes);
        buff.flip();
        try {
            Charset charset = Charset.forName(charsetName);
            // A decoder from newDecoder reports malformed input instead of replacing it. Invalid
            // bytes, like an unknown charset name, therefore end in the catch and a null result.
            CharsetDecoder decoder = charset.newDecoder();
            CharBuffer charBuffer = decoder.decode(buff.asReadOnlyBuffer());
            return charBuffer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onMessage(ByteBuffer bytes) {

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Clearing the session id means the next conversation starts without one. WebSocketUtil
        // then attaches from_data to the first message again.
        SpManager.clearChatSessionId();
    }

    @Override
    public void onError(Exception e) {

    }
}
