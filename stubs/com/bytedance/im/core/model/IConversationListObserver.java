// Stand-in for the IM SDK (outside code): hears the conversation list as a whole too.
package com.bytedance.im.core.model;

import java.util.Map;

public interface IConversationListObserver extends IConversationObserver {
    void onQueryConversation(Map<String, Conversation> conversations);
}
