// Stand-in for the IM SDK (outside code): what the app hands the client: identity, transport and hooks.
package com.bytedance.im.core.client;

import com.bytedance.im.core.internal.queue.http.HttpCallback;
import com.bytedance.im.core.internal.queue.http.HttpRequest;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message;

import java.util.List;
import java.util.Map;

public interface IClientBridge {
    long getUid();

    String getSecUid();

    String getToken();

    String getDeviceId();

    int getAppId();

    int getImAppId();

    Map<String, String> getRequestCommonHeader();

    boolean isNetAvailable();

    boolean isMainProcess();

    boolean isWsConnected();

    /** Sends one request frame over the app's websocket channel. */
    void send(int cmd, long seqId, String encodeType, byte[] payload);

    void sendHttp(HttpRequest request, HttpCallback callback);

    void onTokenInvalid(int code);

    void onGlobalPulling(int inboxType, int result);

    void onPullMsg(int inboxType, int reason);

    void onIMInitResult(int inboxType, int status);

    void onIMInitPageResult(int code, long startTime, long endTime);

    void onLocalPush(List<Message> messages);

    boolean canShowConversation(Conversation conversation);

    IExtendMsgHandler getExtendMsgHandler();

    IFTSProxy getFtsProxy();

    void doDBProxy();

    boolean forbidGetConfig();
}
