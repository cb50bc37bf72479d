// Stand-in for the IM SDK (outside code): the messages unpinned at once.
package com.bytedance.im.core.model;

public class BatchUnmarkMessageModel {
    public String conversationId;
    public java.util.List<Long> messageIds = new java.util.ArrayList<>();
    public long tag;
}
