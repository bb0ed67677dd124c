package com.caltador.yuecai.utils.webSocketUtils;

/**
 * State of the chat WebSocket connection.
 */
public enum ConnectStatus {
    CONNECT_DISCONNECT,
    CONNECTING,
    CONNECT_SUCCESS,
    CONNECT_FAIL
}
