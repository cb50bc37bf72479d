/*
 * Keeps one socket.io connection to the signaling server whose scheme, host and path come from
 * OnerConfigureManager, and sends SignalingRequest events over it. connect, disconnect and send
 * post their work to the signaling thread, so they run in call order. Requests sent while no
 * socket object exists are buffered and flushed on connect, except AI requests, which fail at once
 * with code 404. Socket state changes are logged, reported and reposted as WebSocketEvent. Server
 * pushes for provider updates and AI results become OnUpdateProviderEvent and AIResultEvent. When
 * client reconnection gives up, the configuration cache is cleared and a fresh connection is
 * built.
 */
package com.ss.video.rtc.oner.signaling;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.configure.Configure;
import com.ss.video.rtc.oner.configure.OnerConfigureManager;
import com.ss.video.rtc.oner.event.AIResultEvent;
import com.ss.video.rtc.oner.event.OnUpdateProviderEvent;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.event.SignalingRequest;
import com.ss.video.rtc.oner.event.WebSocketEvent;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.socket.client.Ack;
import com.ss.video.rtc.oner.socket.client.IO;
import com.ss.video.rtc.oner.socket.client.Socket;
import com.ss.video.rtc.oner.socket.emitter.Emitter;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebSocket信令处理
 */
public class OnerSignalingController {
    private static final String TAG = "OnerSignalingController";

    /**
     * One hour, 3,600,000 ms; buffered requests older than this are dropped when flushed.
     */
    private static final long MSG_BUFFER_EXPIRE =TimeUnit.HOURS.toMillis(1);

    private Socket mSocket;
    private String mSignalingServer;//信令服务器地址
    /**
     * Set only after the client reports reconnect failure; while true, each connectInternal clears
     * the configuration cache before reading it, and disconnectInternal resets it.
     */
    private boolean mIsReconnect = false;

    /**
     * Filled by send when there is no socket, drained by sendBufferedSignaling on connect and
     * emptied by disconnectInternal.
     */
    private Queue<SignalingRequest> mSignalingBuffer = new LinkedList<>();//信令缓存
    private Emitter.Listener mConnectingListener = args -> {
        OnerLogUtil.i(TAG, "Connecting:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport(Socket.EVENT_CONNECTING, 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent(Socket.EVENT_CONNECTING, Arrays.toString(args)));
    };
    /**
     * Besides reporting, this flushes the buffer, the only place buffered requests get sent.
     */
    private Emitter.Listener mConnectListener = args -> {
        OnerLogUtil.i(TAG, "Connect:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport(Socket.EVENT_CONNECT, 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent(Socket.EVENT_CONNECT, Arrays.toString(args)));

        sendBufferedSignaling();
    };
    private Emitter.Listener mConnectErrorListener = args -> {
        OnerLogUtil.i(TAG, "Connect Error:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport(Socket.EVENT_CONNECT_ERROR, 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent(Socket.EVENT_CONNECT_ERROR, Arrays.toString(args)));
    };
    private Emitter.Listener mDisconnectListener = args -> {
        OnerLogUtil.i(TAG, "Disconnect:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport(Socket.EVENT_DISCONNECT, 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent(Socket.EVENT_DISCONNECT, Arrays.toString(args)));
    };
    private Emitter.Listener mReconnecttingListener = args -> {
        OnerLogUtil.i(TAG, "Reconnect:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport(Socket.EVENT_RECONNECTING, 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent(Socket.EVENT_RECONNECTING, Arrays.toString(args)));
    };
    private Emitter.Listener mReconnectListener = args -> {
        OnerLogUtil.i(TAG, "Reconnect:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport(Socket.EVENT_RECONNECT, 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent(Socket.EVENT_RECONNECT, Arrays.toString(args)));
    };
    private Emitter.Listener mErrorListener = args -> {
        OnerLogUtil.i(TAG, "Error:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport(Socket.EVENT_CONNECT_ERROR, 0, args == null ? "" : Arrays.toString(args));
        OnerEventDispatcher.post(new WebSocketEvent(Socket.EVENT_ERROR, Arrays.toString(args)));
    };
    /**
     * Client reconnection has given up, so a full rebuild is queued on the signaling thread
     * instead, with the cache cleared first so fresh configuration is read.
     */
    private Emitter.Listener mReconnectFailedListener = args -> {
        OnerLogUtil.i(TAG, "Reconnect:" + Arrays.toString(args));
        OnerReport.onerWebsocketReport("connection_lost", 0, "reconnect lost");
        OnerThreadpool.postToSignaling(() -> {
            mIsReconnect = true;
            connectInternal(0);
        });
    };

    //连接WebSocket信令
    public void connect() {
        OnerThreadpool.postToSignaling(() -> {
            OnerLogUtil.i(TAG, "connect server...");
            connectInternal(0);
        });
    }

    public void disconnect() {
        OnerLogUtil.i(TAG, "disconnect signaling");
        // Queued like the other calls, so a send posted earlier still runs before the socket
        // closes.
        OnerThreadpool.postToSignaling(this::disconnectInternal);
    }

    /**
     * 处理每一条发送的信令
     */
    @Subscribe
    public void send(SignalingRequest request) {
        OnerThreadpool.postToSignaling(() -> {
            OnerLogUtil.i(TAG, "send signaling request:" + request);
            // No socket object exists yet (before connect or after disconnect).
            if (mSocket == null) {
                if (!Signaling.AI_REQUEST.equals(request.signaling)) {//AI_REQUEST 的请求不进行缓存
                    OnerLogUtil.i(TAG, "websocket is not ready");
                    // Buffered requests keep their own time, which sendBufferedSignaling compares
                    // against the one hour limit.
                    mSignalingBuffer.add(request);
                    return;
                } else {//AI_REQUEST 若连接失败则返回error
                    try {
                        // The caller gets an AIResultEvent of type SEND_RESULT with code 404 right
                        // away instead of waiting for a connection.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 404);
                        jsonObject.put("message", "ws error");
                        handlerAIResult(OnerDefines.ResultType.SEND_RESULT, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }

            OnerReport.onerSignalingReport("call-" + request.signaling, 0, request.message.toString(),
                    request.roomId);
            // Reporting happens in the ack itself; only the caller's ack is moved onto the
            // signaling thread.
            mSocket.emit(request.signaling, request.message, (Ack) args -> {
                OnerLogUtil.i(TAG, String.format("Event:%s Args:%s",
                        request.signaling, Arrays.toString(args)));
                JSONObject response = null;
                // Only args[0] is read, and only when it is a JSONObject; anything else is
                // reported as 7369993 and the caller's ack is not called.
                if (args != null && args[0] instanceof JSONObject) {
                    response = (JSONObject) args[0];
                    int code = response.optInt("code");
                    String message = response.optString("message");
                    if (code == 200) {
                        OnerReport.onerSignalingReport(request.signaling, 0,
                                response.toString(), request.roomId);
                    } else {
                        // Non-200 codes are reported as 7360000 plus the code, so 404 becomes
                        // 7360404; the caller's ack gets the response in both cases.
                        OnerReport.onerSignalingReport(request.signaling, 7360000 + code,
                                message, request.roomId);
                    }
                    if (request.ack != null) {
                        JSONObject finalResponse = response;
                        OnerThreadpool.postToSignaling(() -> request.ack.call(finalResponse));
                    }
                } else {
                    OnerReport.onerSignalingReport(request.signaling, 7369993,
                            "args is not valid", request.roomId);

                }

            });
        });
    }

    //发送已经缓存的信令，在 mConnectListener 中被调用
    private void sendBufferedSignaling() {
        // Each request goes back through send, which reposts it to the signaling thread; if the
        // socket is gone again by then, it lands back in the buffer.
        while (!mSignalingBuffer.isEmpty()) {
            SignalingRequest request = mSignalingBuffer.poll();
            if (request == null) break;

            // A request made at time t and flushed at t plus 61 minutes is dropped with only a log
            // line.
            if (System.currentTimeMillis() - request.time > MSG_BUFFER_EXPIRE) {
                OnerLogUtil.i(TAG, "buffered signaling message expire. msg:" +request);
                continue;
            }
            send(request);
        }
    }

    /**
     * Drops the socket and any buffered requests, and clears the reconnect flag so a later connect
     * keeps the cache.
     */
    private void disconnectInternal() {
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
        mIsReconnect = false;
        mSignalingBuffer.clear();
    }

    private void connectInternal(int count) {
        // Any open socket is closed first, so listeners stay attached to only one socket at a
        // time.
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
        }
        if (mIsReconnect) {
            OnerLogUtil.d(TAG, " clear cache ");
            OnerConfigureManager.instance().clear();
        }

        Configure configure = OnerConfigureManager.instance().getConfigure();

        boolean isTls = configure.secure;
        String skyLinkServer = String.format("%s://%s", isTls ? "https" : "http" , configure.host);
        OnerReport.setSignalingServer(skyLinkServer);
        String path = configure.path;

        mSignalingServer = skyLinkServer + path;

        // Any exception while building or starting the socket is reported with 7359997, and the
        // attempt repeats after one second with count one higher.
        try {
            mSocket = IO.socket(skyLinkServer, buildOptions(isTls, path));
            addSocketListener(mSocket);
            addSignalingListener(mSocket);
            OnerLogUtil.i(TAG, "connect to server:" +
                    String.format("%s%s", skyLinkServer, path));
            mSocket.connect();
        } catch (Exception e) {
            OnerLogUtil.w(TAG, "connect to signaling server error", e);
            OnerReport.onerWebsocketReport(Socket.EVENT_ERROR, 7359997, e.toString());
            OnerThreadpool.postToSignalingDelayed(new Runnable() {
                final int count_ = count;
                @Override
                public void run() {
                    connectInternal(count_ + 1);
                }
            }, 1, TimeUnit.SECONDS);
        }
    }

    private void handlerAIResult(OnerDefines.ResultType result_type, JSONObject jsonObject) {
        OnerEventDispatcher.post(new AIResultEvent(result_type, jsonObject));
    }

    /**
     * Client settings: WebSocket transport only, reconnection on with at most 2000 ms between
     * tries, and forceNew false.
     */
    private IO.Options buildOptions(boolean secure, String path) {
        IO.Options options = new IO.Options();
        options.secure = secure;
        options.forceNew = false;
        options.reconnection = true;
        options.transports = new String[]{"websocket"};
        options.path = path;
        options.reconnectionDelayMax = 2000;
        return options;
    }

    /**
     * Parsing runs on the signaling thread; a first argument that is not a JSONObject is reported
     * with -1 and ignored, and one that fails to parse is only logged.
     */
    private Emitter.Listener mOnUpdateRtcService = args -> {
        OnerLogUtil.i(TAG, "OnUpdateRtcService:" + Arrays.toString(args));
        OnerThreadpool.postToSignaling(() -> {
            if (args == null || !(args[0] instanceof JSONObject)) {
                OnerReport.onerSignalingReport(Signaling.ON_UPDATE_RTC_SERVICE, -1, "args is not valid", "");
                return;
            }
            OnerReport.onerSignalingReport("on-" + Signaling.ON_UPDATE_RTC_SERVICE, 0,
                    ((JSONObject) args[0]).toString(), "");
            try {
                OnerEventDispatcher.post(OnUpdateProviderEvent.fromSignaling((JSONObject) args[0]));
            } catch (JSONException e) {
                OnerLogUtil.w(TAG, "receive a bad update rtc service request");
            }
        });
    };


    /**
     * Server pushes are forwarded as AIResultEvent of type AI_RESULT; any other payload shape is
     * dropped without a log.
     */
    private Emitter.Listener mOnAIResult = args -> {
        OnerThreadpool.postToSignaling(() -> {
            if (args != null && (args[0] instanceof JSONObject)) {
                JSONObject jsonObject = (JSONObject) args[0];
                handlerAIResult(OnerDefines.ResultType.AI_RESULT,jsonObject);
            }

        });
    };

    /**
     * Runs directly in the socket callback, not on the signaling thread, and casts the first
     * argument to String.
     */
    private Emitter.Listener mDnsListener = args -> {
        OnerLogUtil.i(TAG, "DnsListener:" + Arrays.toString(args));
        if (args != null && args.length > 0) {
            String params = (String) args[0];
            OnerLogUtil.d(TAG,"DNS ："+ params);
            OnerReport.onerTransportExt(0, params, "1tcp_dnsrecv_cmpl");
        }
    };

    /**
     * Called in connectInternal for each new socket before connect, so early events reach these
     * listeners.
     */
    private void addSocketListener(Socket mSocket) {
        mSocket.on(Socket.EVENT_CONNECTING, mConnectingListener);
        mSocket.on(Socket.EVENT_CONNECT, mConnectListener);
        mSocket.on(Socket.EVENT_CONNECT_ERROR, mConnectErrorListener);
        mSocket.on(Socket.EVENT_DISCONNECT, mDisconnectListener);

        mSocket.on(Socket.EVENT_RECONNECTING, mReconnecttingListener);
        mSocket.on(Socket.EVENT_RECONNECT, mReconnectListener);
        mSocket.on(Socket.EVENT_ERROR, mErrorListener);
        mSocket.on("dns_result", mDnsListener);
        mSocket.on(Socket.EVENT_RECONNECT_FAILED, mReconnectFailedListener);
    }

    private void addSignalingListener(Socket socket) {
        socket.on(Signaling.ON_UPDATE_RTC_SERVICE, mOnUpdateRtcService);
        socket.on(Signaling.ON_AI_RESULT, mOnAIResult);
    }
}
