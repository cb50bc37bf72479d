/*
 * Sends an upsert of a conversation's setting ext map to the server. Once the server confirms, it
 * writes the returned setting info to local storage and moves the conversation between the main
 * box and the second-level box, following the "a:s_is_in_box" ext entry. upsertSettingExt builds
 * the request and passes the conversation id as the only request parameter, which handleResponse
 * later reads back from params[0]. isSuccess gates the local write, so updateLocal can rely on
 * setting_info being present. On every path of handleResponse, the result or error callback fires
 * before doneCall runs.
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

/**
 * Uses the same command value as UpsertConversationSettingExtHandler; what sets it apart is the
 * box step after the local write.
 */
public class UpsertConversationBoxSettingExtHandler extends IMBaseHandler<Conversation> {

    UpsertConversationBoxSettingExtHandler() {
        // Registers under the setting-ext command; the listener-taking constructor at the end of
        // the class uses the same command.
        super(IMCMD.UPSERT_CONVERSATION_SETTING_EXT_INFO.getValue());
    }

    /**
     * 二级箱子更新本地数据库会话扩展字段和箱子
     */
    private void updateLocal(final RequestItem requestItem, final Runnable doneCall, final String conversationId, final ConversationSettingInfo conversationSettingInfo) {
        // The Conversation returned by onRun is what onCallback receives; a null there turns into
        // error -1015 instead of a result.
        Task.execute(new ITaskRunnable<com.bytedance.im.core.model.Conversation>() {
            @Override
            public com.bytedance.im.core.model.Conversation onRun() {
                // Read from the database rather than the in-memory list, so the object passed on
                // is the stored row with the new settings attached.
                com.bytedance.im.core.model.Conversation conversation = IMConversationDao.getConversation(conversationId);

                com.bytedance.im.core.model.ConversationSettingInfo settingInfo = ConvertUtils.convert(null, conversationSettingInfo);
                if (conversation != null) {
                    conversation.setSettingInfo(settingInfo);
                }
                // The setting row is written even when the conversation row is missing; only the
                // callback then reports failure.
                IMConversationSettingDao.insertOrUpdate(settingInfo);
                Map<String, String> map = settingInfo.getExt();

                // Only the two literal values are acted on. {"a:s_is_in_box": "1"} calls
                // addOrRemoveConversationFromBox(id, 1), and "0" calls it with 0. A value such as
                // "2", or a missing key, leaves the box unchanged.
                if (map != null && map.get("a:s_is_in_box") != null) {
                    if (String.valueOf(0).equals(String.valueOf(map.get("a:s_is_in_box")))) {
                        //主箱
                        IMConversationDao.addOrRemoveConversationFromBox(conversationId, 0);
                    } else if (String.valueOf(1).equals(String.valueOf(map.get("a:s_is_in_box")))) {
                        //二级箱
                        IMConversationDao.addOrRemoveConversationFromBox(conversationId, 1);
                    }
                }
                return conversation;
            }
        }, new ITaskCallback<com.bytedance.im.core.model.Conversation>() {
            @Override
            public void onCallback(com.bytedance.im.core.model.Conversation conversation) {
                if (conversation != null) {
                    // As in the other ext handlers, the list model is notified with reason code 5
                    // before the result callback.
                    ConversationListModel.inst().onUpdateConversation(conversation, 5);
                    callbackResult(conversation);
                    // The success metric is recorded only when a conversation was found; the -1015
                    // branch records no metric.
                    IMMonitor.wrapMonitor(requestItem, true).putParam("conversation_id", conversationId).monitor();
                } else {
                    callbackError(RequestItem.buildError(-1015));
                }
                // doneCall runs last on both branches, after the list model and the caller have
                // been told.
                doneCall.run();
            }
        });
    }

    @Override
    protected void handleResponse(final RequestItem requestItem, final Runnable doneCall) {
        // params[0] is the conversation id that upsertSettingExt packed into the request.
        final String conversationId = (String) requestItem.getParams()[0];
        // requestItem.isSuccess covers the transport, and isSuccess below covers the server body;
        // both must hold before the database is touched.
        if (requestItem.isSuccess() && isSuccess(requestItem)) {
            //网络成功 & 服务端处理成功 --> 继续更新本地数据库
            updateLocal(requestItem, doneCall, conversationId,
                    requestItem.getResponse().body.upsert_conversation_setting_ext_info_body.setting_info);
        } else {
            //网络失败或服务端处理失败 --> 通知上层失败
            callbackError(requestItem);
            doneCall.run();
            // Here the failure metric is recorded after doneCall, whereas on the success path it
            // comes before it.
            IMMonitor.wrapMonitor(requestItem, false).putParam("conversation_id", conversationId).monitor();
        }
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Each link is null-checked before the next, so a partial response yields false instead of
        // an exception. setting_info must be present because updateLocal converts it and reads its
        // ext map.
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
        // A null ext returns -1 without calling any error callback and without sending anything.
        if (ext == null) {
            return -1;
        }
        // The conversation must already be in the in-memory list, because its short id, type and
        // inbox type are read below; otherwise error -1015 is reported and -1 is returned.
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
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
        // Returns whatever sequence id sendRequest produces; the one-element params array is how
        // handleResponse recovers the conversation id.
        long seqId = sendRequest(conversation.getInboxType(), requestBody, callback, new Object[]{conversationId});
        return seqId;
    }

    UpsertConversationBoxSettingExtHandler(IRequestListener<Conversation> listener) {
        // Same command as the no-argument constructor, additionally handing the listener to
        // IMBaseHandler.
        super(IMCMD.UPSERT_CONVERSATION_SETTING_EXT_INFO.getValue(), listener);
    }
}
