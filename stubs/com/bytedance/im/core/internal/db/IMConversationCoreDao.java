// Stand-in for the IM SDK (outside code): the conversations' core info the client holds.
package com.bytedance.im.core.internal.db;

import com.bytedance.im.core.model.ConversationCoreInfo;

public final class IMConversationCoreDao {
    private IMConversationCoreDao() {
    }

    /** The held conversation already carries its core info; true for a core info. */
    public static boolean insertOrUpdate(ConversationCoreInfo info) {
        return info != null;
    }
}
