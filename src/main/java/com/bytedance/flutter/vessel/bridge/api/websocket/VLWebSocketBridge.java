/*
 * Keeps the OkHttp WebSockets that the Flutter side opens, in one static map shared by all pages
 * and keyed by an id from a counter. connect builds the socket and answers with its id before the
 * socket opens. send and close look that id up, and the listener posts each socket event to the
 * view captured at connect. A socket leaves the map when close is called or when OkHttp reports it
 * closed or failed, so later calls with that id get "socket not found".
 */
package com.bytedance.flutter.vessel.bridge.api.websocket;

import android.view.View;

import com.bytedance.flutter.vessel.bridge.VesselBridgeManager;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.bytedance.transbridgefluimpl.util.BridgeJson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.Single;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSockets for the Flutter side: connect ("url") answers the socket's id; send ("socketTaskId",
 * "data") and close ("socketTaskId", "code", "reason") act on it. What happens on a socket reaches
 * the page as the events WebSocket.onOpen, onMessage, onClose and onError, each with its id.
 */
public class VLWebSocketBridge extends BridgeModule {
    /**
     * One client serves every socket, so they all share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Starts at 1, so the default id 0 that send and close use when "socketTaskId" is missing
     * never matches a socket; the first connect gets 1, the next 2.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /**
     * Concurrent because OkHttp's listener threads remove entries while bridge calls add and read
     * them.
     */
    private static final Map<Integer, WebSocket> SOCKETS = new ConcurrentHashMap<>();

    @SubMethod
    public Single<IBridgeResult> connect(IBridgeContext context, String name, JsonObject params) {
        String url = BridgeJson.optString(params, "url", null);
        if (url == null || !(url.startsWith("ws://") || url.startsWith("wss://"))) {
            return BridgeResult.createSingleErrorBridgeResult("invalid url");
        }
        final int id = NEXT_ID.getAndIncrement();
        // Captured now, so every later event of this socket is posted with this same view, or with
        // none for a global call.
        final View view = viewOf(context);
        // newWebSocket connects in the background, so the socket is stored first and its events
        // may arrive after the id has been answered.
        SOCKETS.put(id, CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                post(view, "WebSocket.onOpen", id, null, null);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                post(view, "WebSocket.onMessage", id, "data", text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the peer's close with a normal close (1000); onClosed then removes the
                // socket and tells the page.
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                SOCKETS.remove(id);
                post(view, "WebSocket.onClose", id, "reason", reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                SOCKETS.remove(id);
                // A failure with no message posts the text "null", because String.valueOf turns a
                // null message into that string.
                post(view, "WebSocket.onError", id, "message", String.valueOf(t.getMessage()));
            }
        }));
        JsonObject result = new JsonObject();
        result.addProperty("socketTaskId", id);
        return BridgeResult.createSingleSuccessBridgeResult(result);
    }

    @SubMethod
    public Single<IBridgeResult> send(IBridgeContext context, String name, JsonObject params) {
        WebSocket socket = SOCKETS.get(BridgeJson.optInt(params, "socketTaskId", 0));
        String data = BridgeJson.optString(params, "data", null);
        if (socket == null || data == null) {
            return BridgeResult.createSingleErrorBridgeResult(socket == null ? "socket not found" : "data is null");
        }
        // The answer is send's boolean, which is false when OkHttp did not queue the text, for
        // example because the socket is closing.
        return BridgeResult.createSingleSuccessBridgeResult(new JsonPrimitive(socket.send(data)));
    }

    @SubMethod
    public Single<IBridgeResult> close(IBridgeContext context, String name, JsonObject params) {
        // The socket is removed before closing, so a second close with the same id gets "socket
        // not found" even before onClosed runs.
        WebSocket socket = SOCKETS.remove(BridgeJson.optInt(params, "socketTaskId", 0));
        if (socket == null) {
            return BridgeResult.createSingleErrorBridgeResult("socket not found");
        }
        // The code defaults to 1000 and the reason to null when absent.
        socket.close(BridgeJson.optInt(params, "code", 1000), BridgeJson.optString(params, "reason", null));
        return BridgeResult.createSingleSuccessBridgeResult(new JsonObject());
    }

    private static View viewOf(IBridgeContext context) {
        try {
            return context.getView();
        } catch (IllegalArgumentException e) {
            // a call from the global channel: events go to the first page
            return null;
        }
    }

    /**
     * Every event carries "socketTaskId". A second field is added only when key is non-null, so
     * onOpen sends just the id.
     */
    private static void post(View view, String event, int id, String key, String value) {
        JsonObject data = new JsonObject();
        data.addProperty("socketTaskId", id);
        if (key != null) {
            data.addProperty(key, value);
        }
        VesselBridgeManager.postEventToFlutter(view, event, data);
    }
}
