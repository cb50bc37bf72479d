// Stand-in for the IM SDK (outside code): turns the server's conversation info into the client's model.
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationCoreInfo;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.ConversationSettingInfo;

import java.util.HashMap;

public final class ConvertUtils {
    private ConvertUtils() {
    }

    public static ConversationSettingInfo convert(String conversationId, com.bytedance.im.core.proto.ConversationSettingInfo info) {
        ConversationSettingInfo model = new ConversationSettingInfo();
        model.setConversationId(conversationId);
        if (info != null) {
            model.setExt(new HashMap<>(info.ext));
        }
        return model;
    }

    /** The server's core info carries no fields of its own, so the held core info stands for it. */
    public static ConversationCoreInfo convert(String conversationId, ConversationCoreInfo old,
                                               com.bytedance.im.core.proto.ConversationCoreInfo info) {
        if (old != null) {
            return old;
        }
        Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
        return conversation != null ? conversation.getCoreInfo() : new ConversationCoreInfo();
    }
}
