// Stand-in for the IM SDK (outside code): the outcome of pinning or unpinning one message.
package com.bytedance.im.core.model;

public class MarkMessageModel {
    public String conversationId;
    public long messageId;
    public boolean isMark;
    public long tag;
    public Message message;
}
