// Stand-in for the IM SDK (outside code): how many members read a message.
package com.bytedance.im.core.model;

public class MessageReadStatusModel {
    public String conversationId;
    public long msgId;
    public int readCount;
    public int unreadCount;
}
