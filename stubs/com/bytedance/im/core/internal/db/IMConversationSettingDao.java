// Stand-in for the IM SDK (outside code): the conversations' settings the client holds.
package com.bytedance.im.core.internal.db;

import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationSettingInfo;

public final class IMConversationSettingDao {
    private IMConversationSettingDao() {
    }

    /** The held conversation already carries the setting; true when there is one. */
    public static boolean insertOrUpdate(ConversationSettingInfo info) {
        Conversation conversation = info == null ? null : IMConversationDao.getConversation(info.getConversationId());
        return conversation != null;
    }
}
