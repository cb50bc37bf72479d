// Stand-in for the IM SDK (outside code): a conversation's settings for the signed-in user.
package com.bytedance.im.core.model;

import java.util.HashMap;
import java.util.Map;

public class ConversationSettingInfo {
    private String conversationId;
    private Map<String, String> ext = new HashMap<>();

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext == null ? new HashMap<String, String>() : ext;
    }
}
