/*
 * Base for request handlers: builds the common request envelope, queues it and routes the reply
 * back to the subclass. sendRequest and sendEmptyRequest wrap a body in a Request carrying client
 * identity, token, headers and a fresh sequence id. send then packs it into a RequestItem with the
 * subclass's transport and retry settings and passes it to the request queue manager. On a reply,
 * handleMsg first reacts to token and ticket failures, then calls the subclass's handleResponse.
 * The callback helpers deliver results or errors to the optional listener, using the page or
 * extended listener form when the listener implements it.
 */
package com.bytedance.im.core.internal.link.handler;

import android.os.Build;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.callback.IPageRequestListener;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.client.callback.IRequestListener2;
import com.bytedance.im.core.internal.queue.IMRequestQueueManager;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.AuthType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.Refer;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SendMessageRequestBody;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

public abstract class IMBaseHandler<T> {

    /**
     * Stays null when no listener is given; each callback helper then returns without doing
     * anything.
     */
    private IRequestListener<T> listener;

    protected int cmd;

    public IMBaseHandler(int cmd, IRequestListener<T> listener) {
        this.cmd = cmd;
        if (listener != null) {
            this.listener = listener;
        }
    }

    public IMBaseHandler(int cmd) {
        this.cmd = cmd;
    }

    private static Request buildCommonRequest(int inboxType, int cmd, RequestBody requestBody) {
        // If the bridge returns a map, the expected user id is put into that same map; only a null
        // result is replaced by a new empty map.
        Map<String, String> headers = IMClient.inst().getBridge().getRequestCommonHeader();
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (IMClient.inst().getOptions().enableExpectedUid) {
            headers.put("expected_user_id", String.valueOf(IMClient.inst().getBridge().getUid()));
        }
        // Each request takes the next value from SeqIdManager, so consecutive requests get
        // increasing sequence ids.
        return new Request.Builder()
                .sequence_id(SeqIdManager.inst().getSequenceId())
                .sdk_version("5.1.3.11.6-bugfix")
                .token(IMClient.inst().getBridge().getToken())
                .refer(Refer.ANDROID)
                .device_id(IMClient.inst().getBridge().getDeviceId())
                .inbox_type(inboxType)
                .build_number(String.valueOf(1))
                .channel(IMClient.inst().getOptions().channel)
                .device_platform("android")
                .device_type(Build.MODEL)
                .os_version(Build.VERSION.RELEASE)
                .version_code(String.valueOf(IMClient.inst().getOptions().versionCode))
                .cmd(cmd)
                .body(requestBody)
                .headers(headers)
                .auth_type(AuthType.fromValue(IMClient.inst().getOptions().authType))
                .build();
    }

    protected void interceptRequestItem(@NotNull RequestItem item) {
        // hook for subclasses to adjust the request item before it is sent
    }

    private long send(Request request, RequestCallback callback, Object... params) {
        // The item is keyed by the request's sequence id, which send also returns so callers can
        // match the reply.
        RequestItem item = new RequestItem(request.sequence_id, this);
        // The hook runs before the request, params and settings are set, so any of those fields it
        // sets are overwritten by the lines below.
        interceptRequestItem(item);
        item.setRequest(request);
        item.setParams(params);
        item.setForceHttp(forceHttp());
        item.setWsMaxRetryCount(getWsMaxRetryCount());
        item.setWsRetryInterval(getWsRetryInterval());
        item.setCallback(callback);
        IMRequestQueueManager.inst().send(item);
        return item.getSeqId();
    }

    protected abstract void handleResponse(RequestItem item, Runnable onComplete);

    protected abstract boolean isSuccess(RequestItem item);

    protected boolean forceHttp() {
        return false;
    }

    protected int getWsMaxRetryCount() {
        return -1;
    }

    protected int getWsRetryInterval() {
        return -1;
    }

    /**
     * Sends with inbox type 0, no body and no RequestCallback.
     */
    long sendEmptyRequest(Object... params) {
        return send(buildCommonRequest(0, cmd, null), null, params);
    }

    /**
     * Uses inbox type 0 and no RequestCallback, and passes params through unchanged.
     */
    public long sendRequest(RequestBody requestBody, Object... params) {
        return sendRequest(0, requestBody, null, params);
    }

    public long sendRequest(int inboxType, RequestBody requestBody, RequestCallback callback, Object... params) {
        return send(buildCommonRequest(inboxType, cmd, requestBody), callback, params);
    }

    public void callbackError(RequestItem item) {
        callbackError(IMError.from(item));
    }

    public void callbackError(IMError error) {
        if (listener != null) {
            listener.onFailure(error);
        }
    }

    public void callbackResult(T t) {
        if (listener != null) {
            listener.onSuccess(t);
        }
    }

    /**
     * With an IRequestListener2 and a non-null item, the listener also gets an IMError built from
     * the item. Exceptions thrown by the listener are caught, printed and reported to the monitor,
     * while the other helpers let them propagate.
     */
    void callbackResult(T t, RequestItem item) {
        if (listener != null) {
            try {
                if (listener instanceof IRequestListener2 && item != null) {
                    IMError imError = IMError.from(item);
                    ((IRequestListener2<T>) listener).onSuccessWithInfo(t, imError);
                } else {
                    listener.onSuccess(t);
                }
            } catch (Exception e) {
                e.printStackTrace();
                IMMonitor.monitorException(e);
            }
        }
    }

    /**
     * Only a page listener receives the cursor and has-more flag; any other listener gets just the
     * result.
     */
    public void callbackResult(T t, long nextCursor, boolean hasMore) {
        if (listener != null) {
            if (listener instanceof IPageRequestListener) {
                ((IPageRequestListener<T>) listener).onResult(t, nextCursor, hasMore);
            } else {
                listener.onSuccess(t);
            }
        }
    }

    public void handleMsg(final RequestItem item) {
        // On token failures the bridge is told the status code. On INVALID_TICKET for a
        // send-message command, conversation info is fetched for the message's conversation id, if
        // the request has a body.
        if (!item.isSuccess()) {
            //如果token失败
            if (item.getCode() == IMEnum.StatusCode.INVALID_TOKEN || item.getCode() == IMEnum.StatusCode.EXPIRED_TOKEN) {
                IMClient.inst().getBridge().onTokenInvalid(item.getCode());
            } else if (item.getCode() == IMEnum.StatusCode.INVALID_TICKET && cmd == IMCMD.SEND_MESSAGE.getValue()) {
                // 在会话不存在 sdk在拿会话
                SendMessageRequestBody body = item.getRequest().body != null ? item.getRequest().body.send_message_body : null;
                if (body != null) {
                    ConversationListModel.inst().getConversationInfo(body.conversation_id);
                }
            }
        }

        // handleResponse runs on failure too, so every subclass must check item.isSuccess()
        // itself. The Runnable reaches the item's RequestCallback only if the subclass runs it;
        // success there requires both transport success and the subclass's isSuccess.
        handleResponse(item, new Runnable() {
            @Override
            public void run() {
                if (item.getCallback() != null) {
                    if (item.isSuccess() && isSuccess(item)) {
                        item.getCallback().onSuccess(item);
                    } else {
                        item.getCallback().onFailure(item);
                    }
                }
            }
        });
    }

    /**
     * Process-wide sequence counter, created lazily with double-checked locking. getSequenceId is
     * synchronized, so concurrent callers never get the same id from one increment.
     */
    public static class SeqIdManager {
        private long mSequenceId = 0L;

        private static SeqIdManager sInstance;

        private SeqIdManager() {
            initSequenceId();
        }

        private void initSequenceId() {
            if (mSequenceId == 0) {
                // The counter starts at a random value from 0 to 999,999, and getSequenceId
                // handles a start of 0.
                mSequenceId = new Random().nextInt(1000000);
            }
        }

        public static SeqIdManager inst() {
            if (sInstance == null) {
                synchronized (SeqIdManager.class) {
                    if (sInstance == null) {
                        sInstance = new SeqIdManager();
                    }
                }
            }

            return sInstance;
        }

        public synchronized long getSequenceId() {
            // Ids handed out are always positive: a start of 0, or a counter that has wrapped
            // negative, is reset to 1. The value is returned before the increment, so a start of 0
            // yields 1, then 2.
            if (mSequenceId <= 0) {
                mSequenceId = 1;
            }
            return mSequenceId++;
        }
    }
}
