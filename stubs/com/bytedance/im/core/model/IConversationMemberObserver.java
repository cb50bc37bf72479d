// Stand-in for the IM SDK (outside code): hears member changes of a conversation.
package com.bytedance.im.core.model;

public interface IConversationMemberObserver {
    void onMemberChange(Conversation conversation);
}
