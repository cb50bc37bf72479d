// Stand-in for the websocket channel SDK (outside code): one long connection to a server over OkHttp's websocket,
// reporting its state changes and each frame to the app's listeners.
package com.bytedance.common.wschannel;

import com.bytedance.common.wschannel.app.c;
import com.bytedance.common.wschannel.event.a;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

public class WsChannelClient {
    public static final int STATE_CONNECTING = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECT_FAILED = 2;
    public static final int STATE_CONNECTION_CLOSED = 3;

    private final OkHttpClient httpClient = new OkHttpClient();
    private final List<c> listeners = new CopyOnWriteArrayList<>();
    private WebSocket socket;
    private volatile int state = STATE_CONNECTION_CLOSED;

    public void addListener(c listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(c listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public int getState() {
        return state;
    }

    /** Opens the connection, closing any earlier one first. */
    public synchronized void connect(String url, Map<String, String> headers) {
        disconnect();
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        setState(STATE_CONNECTING);
        socket = httpClient.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (webSocket == socket) {
                    setState(STATE_CONNECTED);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    WsChannelMsg msg = WsChannelMsg.fromJson(text);
                    for (c listener : listeners) {
                        listener.onReceiveMsg(msg);
                    }
                } catch (JSONException | IllegalArgumentException ignored) {
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                if (webSocket == socket) {
                    setState(STATE_CONNECTION_CLOSED);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                if (webSocket == socket) {
                    setState(STATE_CONNECT_FAILED);
                }
            }
        });
    }

    public boolean send(WsChannelMsg msg) {
        WebSocket current = socket;
        return current != null && isConnected() && current.send(msg.toJson());
    }

    public synchronized void disconnect() {
        if (socket != null) {
            WebSocket closing = socket;
            socket = null;
            closing.close(1000, "closed by client");
            setState(STATE_CONNECTION_CLOSED);
        }
    }

    private void setState(int newState) {
        state = newState;
        JSONObject json = new JSONObject();
        try {
            json.put("state", newState);
        } catch (JSONException ignored) {
        }
        for (c listener : listeners) {
            listener.onReceiveConnectEvent(a.CONNECTION_STATE_CHANGED, json);
        }
    }
}
