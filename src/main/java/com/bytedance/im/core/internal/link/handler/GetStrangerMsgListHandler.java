/*
 * Fetches the messages of one stranger conversation over HTTP and delivers them to the listener as
 * a list. The request tells the server not to reset the conversation's unread count. get builds
 * and sends the request, and the base handler's dispatch then calls handleResponse. handleResponse
 * converts the messages only when the reply carries the stranger messages body; otherwise it
 * reports an error built from the request item.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.GetStrangerMessagesRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.List;

public class GetStrangerMsgListHandler extends IMBaseHandler<List<Message>> {

    public GetStrangerMsgListHandler(IRequestListener<List<Message>> listener) {
        super(IMCMD.GET_STRANGER_MESSAGES_IN_CONVERSATION.getValue(), listener);
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }

    /**
     * conversationId is sent as the conversation's short id, and the call passes no
     * RequestCallback.
     */
    public void get(int inboxType, long conversationId) {
        GetStrangerMessagesRequestBody body = new GetStrangerMessagesRequestBody.Builder()
                .conversation_short_id(conversationId)
                .reset_unread_count(false)
                .build();
        sendRequest(inboxType, new RequestBody.Builder()
                .get_stranger_messages_body(body)
                .build(), null);
    }

    @Override
    protected void handleResponse(final RequestItem item, Runnable runnable) {
        if (item.isSuccess() && isSuccess(item)) {
            List<Message> msgList = ConvertUtils.convertStrangerMessageList(
                    item.getResponse().body.get_stranger_messages_body.messages);
            callbackResult(msgList);
            IMMonitor.wrapMonitor(item, true).monitor();
        } else {
            // Here the listener hears of the failure before the monitor records it, the reverse of
            // the order in the other handlers.
            callbackError(item);
            IMMonitor.wrapMonitor(item, false).monitor();
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        return item.getResponse().body != null && item.getResponse().body.get_stranger_messages_body != null;
    }
}
