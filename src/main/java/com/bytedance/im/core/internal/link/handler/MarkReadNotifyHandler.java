/*
 * Applies a pushed notice that a conversation was read up to a given index. The database work runs
 * in a Task: it loads the conversation, moves its read index forward, lowers the unread count and
 * refreshes the unread self-mention list, then saves. The callback publishes the conversation to
 * ConversationListModel only when that save succeeded.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMMentionDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MarkConversationReadNotify;
import com.bytedance.im.core.proto.ResponseBody;

import java.util.List;

final class MarkReadNotifyHandler extends BaseNotifyHandler {
    MarkReadNotifyHandler() {
        super(IMCMD.MARK_READ_NOTIFY.getValue());
    }

    @Override
    protected final void handleResponse(int seqId, final ResponseBody body) {
        final MarkConversationReadNotify notify = body.mark_conversation_read_notify;
        Task.execute(new ITaskRunnable<Conversation>() {
            @Override
            public Conversation onRun() {
                // An unknown conversation id ends the work here, and the callback gets null.
                Conversation conversation = IMConversationDao.getConversation(notify.conversation_id);
                if (conversation == null) {
                    return null;
                }
                long readIndex = notify.read_index;
                // A notice whose index is equal to or behind the stored one is ignored. Stale or
                // repeated notices therefore never move the read index back or subtract unread
                // messages twice.
                if (readIndex <= conversation.getReadIndex()) {
                    return null;
                }
                // Subtracts the messages counted between the old and the new read index for the
                // current uid. This must run before setReadIndex below: with the new index stored
                // first, the range would be empty and nothing would be subtracted.
                long unreadCount = conversation.getUnreadCount() - IMMsgDao.computeUnreadMsgCount(
                        conversation.getConversationId(), conversation.getReadIndex(), readIndex, IMClient.inst().getBridge().getUid());
                // Clamps to zero when the stored count was already lower than the computed count.
                // For example, 5 unread minus 7 counted gives -2, which is stored as 0.
                if (unreadCount < 0) {
                    unreadCount = 0;
                }
                conversation.setUnreadCount(unreadCount);
                conversation.setReadIndex(readIndex);
                // With nothing left unread, every stored mention for the conversation is deleted
                // and the list is cleared. Otherwise, only the self mentions after the new read
                // index are reloaded.
                if (unreadCount <= 0) {
                    IMMentionDao.deleteAll(notify.conversation_id);
                    conversation.setUnreadSelfMentionedMessages(null);
                } else {
                    List<Long> unreadSelfMentionedMsg = IMMentionDao.getUnreadSelfMentionedMsg(notify.conversation_id, readIndex);
                    conversation.setUnreadSelfMentionedMessages(unreadSelfMentionedMsg);
                }
                // A failed update returns null, so listeners are not told about changes that were
                // never saved.
                if (IMConversationDao.updateConversation(conversation)) {
                    return conversation;
                }
                return null;
            }
        }, new ITaskCallback<Conversation>() {
            @Override
            public void onCallback(Conversation result) {
                // A null result covers a missing conversation, a stale index and a failed save,
                // and all three are skipped.
                if (result != null) {
                    ConversationListModel.inst().onUpdateConversation(result, 3);
                }
            }
        });
    }
}
