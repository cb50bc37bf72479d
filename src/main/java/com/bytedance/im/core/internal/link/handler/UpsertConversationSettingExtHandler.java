/*
 * Pushes a conversation's setting ext map to the server. When the server confirms, it converts the
 * returned setting info, saves it to the setting table and attaches it to the conversation loaded
 * from the database. upsertSettingExt builds and sends the request, passing the conversation id as
 * the single parameter that handleResponse later reads from params[0]. isSuccess controls whether
 * the local write runs. After the write, the list model is notified before callbackResult, and
 * doneCall runs after the result or error callback on every path. Unlike
 * UpsertConversationBoxSettingExtHandler, no box move follows the write.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMConversationSettingDao;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.ConversationSettingInfo;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.UpsertConversationSettingExtInfoRequestBody;

import java.util.Map;

final class UpsertConversationSettingExtHandler extends IMBaseHandler<Conversation> {

    UpsertConversationSettingExtHandler() {
        // Same command value as the box variant; both constructors here use it.
        super(IMCMD.UPSERT_CONVERSATION_SETTING_EXT_INFO.getValue());
    }

    @Override
    protected void handleResponse(final RequestItem requestItem, final Runnable doneCall) {
        final String conversationId = (String) requestItem.getParams()[0];
        // The transport flag and the body check must both pass before the database is touched.
        if (requestItem.isSuccess() && isSuccess(requestItem)) {
            //网络成功 & 服务端处理成功 --> 继续更新本地数据库
            final ConversationSettingInfo settingInfo = requestItem.getResponse().body.upsert_conversation_setting_ext_info_body.setting_info;
            Task.execute(new ITaskRunnable<com.bytedance.im.core.model.Conversation>() {
                @Override
                public com.bytedance.im.core.model.Conversation onRun() {
                    // Loaded from the database, so a conversation absent there yields error -1015
                    // even though the settings are still saved.
                    com.bytedance.im.core.model.Conversation conversation = IMConversationDao.getConversation(conversationId);

                    // The first argument is passed as null here, unlike the core conversion, which
                    // receives the conversation id.
                    com.bytedance.im.core.model.ConversationSettingInfo conversationSettingInfo = ConvertUtils.convert(null, settingInfo);
                    if (conversation != null) {
                        conversation.setSettingInfo(conversationSettingInfo);
                    }
                    // Written regardless of whether the conversation row exists.
                    IMConversationSettingDao.insertOrUpdate(conversationSettingInfo);
                    return conversation;
                }
            }, new ITaskCallback<com.bytedance.im.core.model.Conversation>() {
                @Override
                public void onCallback(com.bytedance.im.core.model.Conversation conversation) {
                    if (conversation != null) {
                        // The list model is updated with reason code 5 before callbackResult, as
                        // in the core-ext handler.
                        ConversationListModel.inst().onUpdateConversation(conversation, 5);
                        callbackResult(conversation);
                        // The success metric is recorded only when a conversation came back.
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
            // On failure, the request's own error is reported first, then doneCall runs, and the
            // failed metric is recorded last.
            doneCall.run();
            IMMonitor.wrapMonitor(requestItem, false).putParam("conversation_id", conversationId).monitor();
        }
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Checks each nested field for null in order, so a partial response returns false instead
        // of throwing. It requires status to equal OP_SUCCEED's value and setting_info to be
        // present.
        return requestItem.getResponse().body != null
                && requestItem.getResponse().body.upsert_conversation_setting_ext_info_body != null
                && requestItem.getResponse().body.upsert_conversation_setting_ext_info_body.status != null
                && requestItem.getResponse().body.upsert_conversation_setting_ext_info_body.status == ConversationOperationStatus.OP_SUCCEED.getValue()
                && requestItem.getResponse().body.upsert_conversation_setting_ext_info_body.setting_info != null;
    }

    /**
     * 操作扩展参数结构，这个参数是给业务方的一个扩展字段。
     */
    public long upsertSettingExt(String conversationId, Map<String, String> ext, RequestCallback callback) {
        // A null ext returns -1 without reporting an error or sending a request.
        if (ext == null) {
            return -1;
        }
        // The conversation must already be in the in-memory list, because its short id, type and
        // inbox type are read below; otherwise error -1015 is reported and -1 is returned.
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        // Error -1015 goes to the handler's callback, while the caller only sees -1.
        if (conversation == null) {
            callbackError(RequestItem.buildError(-1015));
            return -1;
        }

        UpsertConversationSettingExtInfoRequestBody body = new UpsertConversationSettingExtInfoRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .ext(ext)
                .build();

        RequestBody requestBody = new RequestBody.Builder()
                .upsert_conversation_setting_ext_info_body(body)
                .build();
        // The one-element params array is how handleResponse gets the conversation id back; the
        // sequence id from sendRequest is returned unchanged.
        long seqId = sendRequest(conversation.getInboxType(), requestBody, callback, new Object[]{conversationId});
        return seqId;
    }

    UpsertConversationSettingExtHandler(IRequestListener<Conversation> listener) {
        // Same command as the no-argument constructor, also passing the listener to IMBaseHandler.
        super(IMCMD.UPSERT_CONVERSATION_SETTING_EXT_INFO.getValue(), listener);
    }
}
