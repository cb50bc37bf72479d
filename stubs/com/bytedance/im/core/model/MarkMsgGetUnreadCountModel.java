// Stand-in for the IM SDK (outside code): the unread pinned messages per tag.
package com.bytedance.im.core.model;

public class MarkMsgGetUnreadCountModel {
    public String conversationId;
    public java.util.Map<Long, Long> tagUnreadCount = new java.util.HashMap<>();
}
