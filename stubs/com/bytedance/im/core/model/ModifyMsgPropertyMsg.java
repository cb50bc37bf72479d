// Stand-in for the IM SDK (outside code): a change of message properties.
package com.bytedance.im.core.model;

public class ModifyMsgPropertyMsg {
    private String conversationId;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
