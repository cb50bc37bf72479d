// Stand-in for the IM SDK (outside code): one message of a conversation. msgStatus: 0 sending, 1 sent,
// 2 received, 3 failed; svrStatus: 0 normal, 1 recalled.
package com.bytedance.im.core.model;

import com.bytedance.im.core.proto.ReferenceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Message {
    public static final int MSG_STATUS_SENDING = 0;
    public static final int MSG_STATUS_SENT = 1;
    public static final int MSG_STATUS_RECEIVED = 2;
    public static final int MSG_STATUS_FAILED = 3;

    private String uuid = UUID.randomUUID().toString();
    private long msgId;
    private String conversationId;
    private long conversationShortId;
    private int conversationType;
    private int inboxType;
    private int msgType;
    private String content;
    private Map<String, Object> ext = new HashMap<>();
    private long createdAt = System.currentTimeMillis();
    private long sender;
    private int msgStatus;
    private int svrStatus;
    private long orderIndex;
    private long index;
    private boolean deleted;
    private List<Attachment> attachments = new ArrayList<>();
    private ReferenceInfo refMsg;
    private Map<Long, Long> pinTags = new HashMap<>();

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationShortId() {
        return conversationShortId;
    }

    public void setConversationShortId(long conversationShortId) {
        this.conversationShortId = conversationShortId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getInboxType() {
        return inboxType;
    }

    public void setInboxType(int inboxType) {
        this.inboxType = inboxType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext == null ? new HashMap<String, Object>() : new HashMap<>(ext);
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getSvrStatus() {
        return svrStatus;
    }

    public void setSvrStatus(int svrStatus) {
        this.svrStatus = svrStatus;
    }

    public boolean isRecalled() {
        return svrStatus == 1;
    }

    public long getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(long orderIndex) {
        this.orderIndex = orderIndex;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments == null ? new ArrayList<Attachment>() : attachments;
    }

    public ReferenceInfo getRefMsg() {
        return refMsg;
    }

    public void setRefMsg(ReferenceInfo refMsg) {
        this.refMsg = refMsg;
    }

    /** The pin marks of the message: tag to the time it was pinned. */
    public Map<Long, Long> getPinTags() {
        return pinTags;
    }

    public boolean isSelf() {
        return msgStatus != MSG_STATUS_RECEIVED;
    }

    public static class Builder {
        private final Message message = new Message();

        public Builder conversation(Conversation conversation) {
            if (conversation != null) {
                message.conversationId = conversation.getConversationId();
                message.conversationShortId = conversation.getConversationShortId();
                message.conversationType = conversation.getConversationType();
                message.inboxType = conversation.getInboxType();
            }
            return this;
        }

        public Builder msgType(int msgType) {
            message.msgType = msgType;
            return this;
        }

        public Builder content(String content) {
            message.content = content;
            return this;
        }

        public Builder attachment(List<Attachment> attachments) {
            message.setAttachments(attachments);
            return this;
        }

        public Message build() {
            message.msgStatus = MSG_STATUS_SENDING;
            return message;
        }
    }
}
