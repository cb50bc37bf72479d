/*
 * Asks the server to upsert a conversation's core ext map. After a confirmed response, it stores
 * the returned core info locally and attaches it to the conversation read from the database.
 * upsertCoreExt reads the short id, type and inbox type from the in-memory conversation to build
 * the request. It passes the conversation id as the only request parameter, which handleResponse
 * reads back from params[0]. isSuccess decides whether the local write happens, and on either
 * outcome the error or result callback fires before doneCall runs.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationCoreDao;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.proto.ConversationCoreInfo;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.UpsertConversationCoreExtInfoRequestBody;

import java.util.Map;

final class UpsertConversationCoreExtHandler extends IMBaseHandler<Conversation> {

    UpsertConversationCoreExtHandler() {
        // Registered under the core-ext command; both constructors use it.
        super(IMCMD.UPSERT_CONVERSATION_CORE_EXT_INFO.getValue());
    }

    @Override
    protected void handleResponse(final RequestItem requestItem, final Runnable doneCall) {
        final String conversationId = (String) requestItem.getParams()[0];
        // Both the transport flag and the body check must pass; otherwise nothing is written
        // locally.
        if (requestItem.isSuccess() && isSuccess(requestItem)) {
            //网络成功 & 服务端处理成功 --> 继续更新本地数据库
            final ConversationCoreInfo coreInfo = requestItem.getResponse().body.upsert_conversation_core_ext_info_body.core_info;
            Task.execute(new ITaskRunnable<com.bytedance.im.core.model.Conversation>() {
                @Override
                public com.bytedance.im.core.model.Conversation onRun() {
                    // A missing database row still lets the core info be saved below, but the
                    // callback then ends in error -1015.
                    com.bytedance.im.core.model.Conversation conversation = IMConversationDao.getConversation(conversationId);

                    // This conversion receives the conversation id as its first argument, so the
                    // stored core row is keyed to the requested conversation.
                    com.bytedance.im.core.model.ConversationCoreInfo conversationCoreInfo = ConvertUtils.convert(conversationId, null, coreInfo);
                    if (conversation != null) {
                        conversation.setCoreInfo(conversationCoreInfo);
                    }
                    IMConversationCoreDao.insertOrUpdate(conversationCoreInfo);
                    return conversation;
                }
            }, new ITaskCallback<com.bytedance.im.core.model.Conversation>() {
                @Override
                public void onCallback(com.bytedance.im.core.model.Conversation conversation) {
                    if (conversation != null) {
                        // The list model is updated with reason code 5 before callbackResult, so
                        // listeners and the caller see the same conversation object.
                        ConversationListModel.inst().onUpdateConversation(conversation, 5);
                        callbackResult(conversation);
                        // Success is metered only when a conversation came back; the -1015 branch
                        // records no metric.
                        IMMonitor.wrapMonitor(requestItem, true).putParam("conversation_id", conversationId).monitor();
                    } else {
                        callbackError(RequestItem.buildError(-1015));
                    }
                    doneCall.run();
                }
            });

        } else {
            //网络失败或服务端处理失败 --> 通知上层失败
            callbackError(requestItem);
            // Failure reports the request's own error first, then runs doneCall, then records a
            // failed metric.
            doneCall.run();
            IMMonitor.wrapMonitor(requestItem, false).putParam("conversation_id", conversationId).monitor();
        }
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Every nested field is null-checked in order. status must equal OP_SUCCEED's value, and
        // core_info must be present because handleResponse converts it.
        return requestItem.getResponse().body != null
                && requestItem.getResponse().body.upsert_conversation_core_ext_info_body != null
                && requestItem.getResponse().body.upsert_conversation_core_ext_info_body.status != null
                && requestItem.getResponse().body.upsert_conversation_core_ext_info_body.status == ConversationOperationStatus.OP_SUCCEED.getValue()
                && requestItem.getResponse().body.upsert_conversation_core_ext_info_body.core_info != null;
    }

    /**
     * 操作扩展参数结构，这个参数是给业务方的一个扩展字段。
     */
    public long upsertCoreExt(String conversationId, Map<String, String> ext, RequestCallback callback) {
        // A null ext returns -1 without invoking any callback or sending a request.
        if (ext == null) {
            return -1;
        }
        // Taken from the in-memory list; its short id, type and inbox type fill the request and
        // choose the inbox passed to sendRequest.
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);

        UpsertConversationCoreExtInfoRequestBody body = new UpsertConversationCoreExtInfoRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .ext(ext)
                .build();
        RequestBody requestBody = new RequestBody.Builder()
                .upsert_conversation_core_ext_info_body(body)
                .build();
        // The single-element params array carries the conversation id to handleResponse; the
        // sequence id from sendRequest is returned as is.
        long seqId = sendRequest(conversation.getInboxType(), requestBody, callback, new Object[]{conversationId});
        return seqId;
    }

    UpsertConversationCoreExtHandler(IRequestListener<Conversation> listener) {
        super(IMCMD.UPSERT_CONVERSATION_CORE_EXT_INFO.getValue(), listener);
    }
}
