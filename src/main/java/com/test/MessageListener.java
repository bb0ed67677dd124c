/*
 * Callbacks for a WebSocket session: a successful connection with its response headers, received
 * text frames and received binary frames.
 */
package com.test;

import java.util.List;
import java.util.Map;
import com.neovisionaries.ws.client.WebSocket;

public interface MessageListener {

    /**
     * 连接成功
     */
    void onConnected(WebSocket websocket, Map<String, List<String>> headers);

    /**
     * 接收文本消息
     */
    void onTextMessage(WebSocket websocket, String text);

    /**
     * 接收二进制消息
     */
    void onBinaryMessage(WebSocket websocket, byte[] binary);
}
