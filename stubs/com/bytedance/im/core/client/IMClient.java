// Stand-in for the IM SDK (outside code): the client. It signs in with the uid and token the app's bridge
// gives, keeps the conversation list in step with the IM server (address from IMOptions / the setting ep.im.url), and
// takes what the server pushes over the app's websocket channel: JSON frames {"type": "message" | "message_update" |
// "conversation", ...}.
package com.bytedance.im.core.client;

import android.content.Context;

import com.bytedance.im.core.internal.ImApi;
import com.bytedance.im.core.internal.ImJson;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ObserverUtils;
import com.bytedance.im.core.metric.IImSDKMonitor;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.IMessageObserver;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.MessageModel;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class IMClient {
    private static final IMClient INSTANCE = new IMClient();

    private Context context;
    private IMOptions options = IMOptions.defaultOptions();
    private IClientBridge bridge;
    private IImSDKMonitor sdkMonitor;
    private volatile boolean login;

    public static IMClient inst() {
        return INSTANCE;
    }

    public void init(Context context, IMOptions options, IImSDKMonitor monitor) {
        this.context = context == null ? null : context.getApplicationContext();
        this.options = options == null ? IMOptions.defaultOptions() : options;
        this.sdkMonitor = monitor;
    }

    public Context getContext() {
        return context;
    }

    public IMOptions getOptions() {
        return options;
    }

    public void setBridge(IClientBridge bridge) {
        this.bridge = bridge;
    }

    public IClientBridge getBridge() {
        return bridge;
    }

    public IImSDKMonitor getSdkMonitor() {
        return sdkMonitor;
    }

    public boolean isLogin() {
        return login;
    }

    /** Signs in with the bridge's uid and token and pulls the conversation list. */
    public void login() {
        if (bridge == null || bridge.getUid() == 0) {
            IMLog.e("login without a bridge or a uid");
            return;
        }
        login = true;
        bridge.onIMInitResult(0, 0);
        ConversationListModel.inst().forceAsync(true);
    }

    public void logout() {
        login = false;
        ConversationListModel.inst().clear();
        IMMsgDao.clear();
    }

    public void registerGlobal(IMessageObserver observer) {
        ObserverUtils.inst().registerGlobal(observer);
    }

    public InitObserver getInitObserver() {
        return null;
    }

    /** Nothing is left to recover: the server holds every message. */
    public void checkRecover() {
    }

    /** Takes one frame the server pushed over the websocket channel. */
    public void onGetWsMsg(String encoding, byte[] payload) {
        if (payload == null || !login) {
            return;
        }
        final JSONObject frame;
        try {
            frame = new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            IMLog.e("unreadable push (" + encoding + "): " + e);
            return;
        }
        ImApi.runOnMain(() -> {
            String type = frame.optString("type");
            if ("message".equals(type) || "message_update".equals(type)) {
                JSONObject json = frame.optJSONObject("message");
                if (json != null) {
                    Message stored = IMMsgDao.getMsg(json.optString("uuid"));
                    MessageModel.onPushedMessage(ImJson.readMessage(json, stored), stored == null);
                }
            } else if ("conversation".equals(type)) {
                JSONObject json = frame.optJSONObject("conversation");
                if (json != null) {
                    ConversationListModel.inst().onPushedConversation(json);
                }
            }
        });
    }
}
