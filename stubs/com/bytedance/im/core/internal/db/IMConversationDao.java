// Stand-in for the IM SDK (outside code): the conversations the client holds.
package com.bytedance.im.core.internal.db;

import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;

public final class IMConversationDao {
    private IMConversationDao() {
    }

    public static Conversation getConversation(String conversationId) {
        return ConversationListModel.inst().getConversation(conversationId);
    }
}
