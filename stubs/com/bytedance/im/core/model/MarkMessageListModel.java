// Stand-in for the IM SDK (outside code): one page of the pinned messages of a conversation.
package com.bytedance.im.core.model;

public class MarkMessageListModel {
    public String conversationId;
    public java.util.List<Message> messages = new java.util.ArrayList<>();
    public long nextCursor;
    public boolean hasMore;
}
