/*
 * Maintains one WebSocket connection with automatic retries and relays its events to a
 * MessageListener on the main thread. connect stores the URI and builds a socket with a shared
 * ClientListener. That listener updates the connection status on the library's callback threads.
 * After a failure or a drop, it asks scheduleReconnect for a new attempt three seconds later on a
 * Timer thread. MyApplication.firstLaunch acts as the retry switch: doConnect turns it on and
 * disconnect turns it off, so a deliberate disconnect stops the retry loop.
 */
package com.test;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.utils.webSocketUtils.ConnectStatus;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WebSocketClient {

    private Handler handler;

    private URI serverUri;
    private WebSocket webSocket;
    private WebSocketFactory factory;
    private ConnectStatus status = ConnectStatus.CONNECT_DISCONNECT;
    private MessageListener listener;

    private Timer timer;

    public WebSocketClient() {
        this.timer = new Timer();
        this.handler = new Handler(Looper.getMainLooper());
        // Connection attempts give up after 3000 ms and are then reported through onConnectError.
        this.factory = new WebSocketFactory().setConnectionTimeout(3000);
    }

    /**
     * 开始连接
     */
    public void connect(URI serverUri){
        this.serverUri = serverUri;
        doConnect();
    }

    /**
     * 获取服务器uri地址
     */
    public URI getServerUri(){
        return serverUri;
    }

    private void doConnect() {
        try {
            // The same adapter instance is attached to every new socket, so disconnect can remove
            // it by reference.
            webSocket = factory.createSocket(serverUri)
                    .setFrameQueueSize(5)
                    .setMissingCloseFrameAllowed(false)
                    .addListener(getAdapter());
            // Status becomes CONNECTING before the asynchronous connect starts, so a
            // scheduleReconnect call during the attempt is ignored.
            setStatus(ConnectStatus.CONNECTING);
            MyApplication.firstLaunch = true;
            webSocket.connectAsynchronously();
        } catch (IOException e) {
            e.printStackTrace();
            // Only createSocket failures are handled here; failures during the connect itself
            // arrive later in onConnectError.
            scheduleReconnect();
        }
    }

    private void setStatus(ConnectStatus status) {
        this.status = status;
    }

    public ConnectStatus getStatus(){
        return status;
    }

    public void disconnect(){
        // Turning the flag off first makes any callback that fires during teardown skip its
        // reconnect.
        MyApplication.firstLaunch = false;
        if(null != reconnectTask) {
            reconnectTask.cancel();
        }
        // The adapter is removed before closing, so the resulting onDisconnected does not reach
        // ClientListener and cannot schedule another attempt.
        if(null != adapter) {
            webSocket.removeListener(adapter);
        }
        if(null != webSocket) {
            webSocket.disconnect();
        }
        // After disconnect, getStatus returns null rather than CONNECT_DISCONNECT.
        setStatus(null);
    }

    private TimerTask reconnectTask;

    /**
     * Schedules one doConnect 3000 ms later on the timer thread. It is skipped when retries are
     * disabled, when no socket exists yet, when webSocket.isOpen() is true, or while CONNECTING. If the
     * very first connect throws, no retry follows.
     */
    public void scheduleReconnect() {
        if(!MyApplication.firstLaunch){
            return;
        }
        //判断连接中状态  不能再次被重连
        if(null != webSocket && !webSocket.isOpen() && getStatus() != ConnectStatus.CONNECTING){
            // A fresh TimerTask is needed each time because a TimerTask can be scheduled only
            // once.
            reconnectTask = new TimerTask() {
                @Override
                public void run() {
                    doConnect();
                }
            };
            // doConnect then runs on the Timer's background thread, not on the caller's thread.
            timer.schedule(reconnectTask, 3000);
        }
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    private ClientListener adapter;

    /**
     * Created lazily once and reused for every socket.
     */
    private ClientListener getAdapter() {
        if (adapter == null) {
            adapter = new ClientListener();
        }
        return adapter;
    }

    /**
     * Library callbacks arrive off the main thread; status changes happen there directly, while
     * listener and Toast calls are posted to the main-looper Handler.
     */
    class ClientListener extends WebSocketAdapter {
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
            try {
                super.onConnected(websocket, headers);
                setStatus(ConnectStatus.CONNECT_SUCCESS);

                if (listener != null) {
                    handler.post(() -> notifyConnected(websocket,headers));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void notifyConnected(WebSocket websocket, Map<String, List<String>> headers) {
            // The listener may have been cleared after this was posted, when its screen closed.
            if (listener != null) {
                listener.onConnected(websocket,headers);
            }
        }

        // 连接失败
        @Override
        public void onConnectError(WebSocket websocket, WebSocketException ex) {
            try {
                super.onConnectError(websocket, ex);
                handler.post(() -> showError(ex));
                // Status leaves CONNECTING before scheduleReconnect, which would otherwise skip
                // the retry.
                setStatus(ConnectStatus.CONNECT_FAIL);
                scheduleReconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on the main thread through the Handler, since Toast needs a Looper thread.
         */
        private void showError(WebSocketException ex) {
            Toast.makeText(MyApplication.instance,ex.toString(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
            try {
                super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
                // Same order as in onConnectError: the status is updated first, so the retry check
                // sees CONNECT_DISCONNECT.
                setStatus(ConnectStatus.CONNECT_DISCONNECT);
                scheduleReconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) {
            try {
                super.onTextMessage(websocket, text);
                // 接受到消息
                if (listener != null) {
                    handler.post(() -> {
                        notifyText(websocket, text);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same re-check as notifyConnected, applied to text frames.
         */
        private void notifyText(WebSocket websocket, String text) {
            if (listener != null) {
                listener.onTextMessage(websocket, text);
            }
        }

        // 接收二进制消息
        @Override
        public void onBinaryMessage(WebSocket websocket, byte[] binary) {
            try {
                super.onBinaryMessage(websocket, binary);
                if (listener != null) {
                    handler.post(() -> {
                        notifyBinary(websocket, binary);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void notifyBinary(WebSocket websocket, byte[] binary) {
            if (listener != null) {
                listener.onBinaryMessage(websocket, binary);
            }
        }
    }
}
