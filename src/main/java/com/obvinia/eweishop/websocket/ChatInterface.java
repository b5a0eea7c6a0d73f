/*
 * Callbacks through which WebSocketUtil reports connection open, error and close, and each decoded
 * chat message.
 */
package com.obvinia.eweishop.websocket;

import com.obvinia.eweishop.chat.ChatBean;

public interface ChatInterface {

    void onOpen();

    void onError();

    void onClose();

    void onReceiveMsg(ChatBean msg);
}
