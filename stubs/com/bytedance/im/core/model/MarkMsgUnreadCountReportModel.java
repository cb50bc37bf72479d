// Stand-in for the IM SDK (outside code): what was reported of the unread pinned messages.
package com.bytedance.im.core.model;

public class MarkMsgUnreadCountReportModel {
    public String conversationId;
    public long totalUnreadCount;
    public java.util.Map<Long, Long> tagUnreadCount = new java.util.HashMap<>();
}
