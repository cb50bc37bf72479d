/*
 * Loads a page of the conversations ranked at the top, saves each one locally and returns them to
 * the page listener. getTop sends only the cursor. On a valid reply, handleResponse captures the
 * inbox type, the conversation list and the paging fields, then runs a background task. The task
 * saves each conversation through GetConversationInfoHandler and records in hasMoreMemberSet which
 * ones have more participants than the first page. The task's callback reads that set, starts a
 * member load for each conversation that was updated and has more members, then records the metric
 * and hands the page to the listener.
 */
package com.bytedance.im.core.internal.link.handler;

import android.util.Pair;

import com.bytedance.im.core.client.callback.IPageRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.ConversationsPerUserByTopV2RequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.ParticipantsPage;
import com.bytedance.im.core.proto.RequestBody;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class GetTopConversationInfoListHandler extends IMBaseHandler<List<Conversation>> {

    /**
     * Without a listener, every callback helper in the base class does nothing, so only the saving
     * and member loading take effect.
     */
    GetTopConversationInfoListHandler() {
        super(IMCMD.GET_CONVERSATION_INFO_LIST_BY_TOP_V2.getValue());
    }

    GetTopConversationInfoListHandler(IPageRequestListener<List<Conversation>> listener) {
        super(IMCMD.GET_CONVERSATION_INFO_LIST_BY_TOP_V2.getValue(), listener);
    }

    public void getTop(final int inboxType, long cursor) {
        ConversationsPerUserByTopV2RequestBody body = new ConversationsPerUserByTopV2RequestBody.Builder()
                .cursor(cursor)
                .build();
        sendRequest(inboxType, new RequestBody.Builder().get_conversation_info_list_by_top_v2_body(body)
                .build(), null);
    }

    @Override
    protected void handleResponse(final RequestItem item, Runnable runnable) {
        if (item.isSuccess() && isSuccess(item)) {
            final Set<String> hasMoreMemberSet = new HashSet<>();
            final int inboxType = item.getResponse().inbox_type;
            final List<ConversationInfoV2> bodyList = item.getResponse().body.get_conversation_info_list_by_top_v2_body.conversation_info_list;
            final boolean hasMore = item.getResponse().body.get_conversation_info_list_by_top_v2_body.has_more;
            final long nextCursor = item.getResponse().body.get_conversation_info_list_by_top_v2_body.next_cursor;

            Task.execute(new ITaskRunnable<List<Pair<Conversation, Boolean>>>() {
                @Override
                public List<Pair<Conversation, Boolean>> onRun() {
                    // A null or empty list yields null. The callback treats null like an empty
                    // page, so the listener still gets an empty list together with the cursor and
                    // has-more flag.
                    if (bodyList == null || bodyList.isEmpty()) {
                        return null;
                    }
                    List<Pair<Conversation, Boolean>> conversations = new ArrayList<>();
                    for (ConversationInfoV2 body : bodyList) {
                        // A save that returns null, or a pair with no conversation, is skipped.
                        // The resulting page can therefore be shorter than the server's list.
                        Pair<Conversation, Boolean> updatedConversation = GetConversationInfoHandler.saveSingleConversation(inboxType, 0, body, false);
                        if (updatedConversation == null || updatedConversation.first == null) {
                            continue;
                        }
                        conversations.add(updatedConversation);
                        ParticipantsPage firstPageParticipants = body.first_page_participants;
                        // has_more is a boxed Boolean, so null counts as having no more
                        // participants.
                        if (firstPageParticipants != null && firstPageParticipants.has_more != null && firstPageParticipants.has_more) {
                            hasMoreMemberSet.add(body.conversation_id);
                        }
                    }
                    return conversations;
                }
            }, new ITaskCallback<List<Pair<Conversation, Boolean>>>() {
                @Override
                public void onCallback(List<Pair<Conversation, Boolean>> result) {
                    List<Conversation> conversations = new ArrayList<>();
                    if (result != null && !result.isEmpty()) {
                        // This loop variable shadows the outer RequestItem item only inside the
                        // loop.
                        for (Pair<Conversation, Boolean> item : result) {
                            conversations.add(item.first);
                            if (item.second && hasMoreMemberSet.contains(item.first.getConversationId())) {
                                // 更新过的、并且还有剩余成员的会话，加载更多成员
                                new LoadMemberHandler().load(item.first.getConversationId(), null);
                            }
                        }
                    }
                    // Past the loop, item again names the RequestItem, so the success metric is
                    // recorded for the request before the listener is called.
                    IMMonitor.wrapMonitor(item, true).monitor();
                    callbackResult(conversations, nextCursor, hasMore);
                }
            });
        } else {
            IMMonitor.wrapMonitor(item, false).monitor();
            callbackError(item);
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        return item.getResponse().body != null && item.getResponse().body.get_conversation_info_list_by_top_v2_body != null
                && item.getResponse().body.get_conversation_info_list_by_top_v2_body.conversation_info_list != null;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
