// Stand-in for the IM SDK (outside code): one conversation as the signed-in user sees it.
package com.bytedance.im.core.model;

import com.bytedance.im.core.client.IMEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Conversation {
    private String conversationId;
    private long conversationShortId;
    private int conversationType;
    private int inboxType;
    private boolean member = true;
    private boolean waitingInfo;
    private int memberCount;
    private List<Long> memberIds = new ArrayList<>();
    private ConversationCoreInfo coreInfo = new ConversationCoreInfo();
    private Map<String, String> settingExt = new HashMap<>();
    private Message lastMessage;
    private long lastMessageIndex;
    private long readIndex;
    private int unreadCount;
    private long updatedTime;
    private boolean mute;
    private boolean stickTop;
    private boolean silent;
    private String draftContent;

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

    public boolean isSingleChat() {
        return conversationType == IMEnum.ConversationType.SINGLE_CHAT;
    }

    public boolean isGroupChat() {
        return conversationType == IMEnum.ConversationType.GROUP_CHAT;
    }

    public int getInboxType() {
        return inboxType;
    }

    public void setInboxType(int inboxType) {
        this.inboxType = inboxType;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public boolean isWaitingInfo() {
        return waitingInfo;
    }

    public void setWaitingInfo(boolean waitingInfo) {
        this.waitingInfo = waitingInfo;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public List<Long> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<Long> memberIds) {
        this.memberIds = memberIds == null ? new ArrayList<Long>() : memberIds;
    }

    public ConversationCoreInfo getCoreInfo() {
        return coreInfo;
    }

    public void setCoreInfo(ConversationCoreInfo coreInfo) {
        this.coreInfo = coreInfo;
    }

    public Map<String, String> getSettingExt() {
        return settingExt;
    }

    public void setSettingExt(Map<String, String> settingExt) {
        this.settingExt = settingExt == null ? new HashMap<String, String>() : settingExt;
    }

    /** Takes the settings the server answered with: their ext becomes the setting ext. */
    public void setSettingInfo(ConversationSettingInfo settingInfo) {
        if (settingInfo != null) {
            setSettingExt(new HashMap<>(settingInfo.getExt()));
        }
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageIndex() {
        return lastMessageIndex;
    }

    public void setLastMessageIndex(long lastMessageIndex) {
        this.lastMessageIndex = lastMessageIndex;
    }

    public long getReadIndex() {
        return readIndex;
    }

    public void setReadIndex(long readIndex) {
        this.readIndex = readIndex;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isStickTop() {
        return stickTop;
    }

    public void setStickTop(boolean stickTop) {
        this.stickTop = stickTop;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }
}
