// Stand-in for the IM SDK (outside code): hears changes of a conversation.
package com.bytedance.im.core.model;

import java.util.List;

public interface IConversationObserver {
    /** Observers of one conversation are told in ascending order of this value. */
    int getSortSeq();

    void onSilentConversation(String conversationId, int status);

    void onCreateConversation(Conversation conversation);

    void onUpdateConversation(Conversation conversation, int source);

    void onDeleteConversation(Conversation conversation);

    void onLeaveConversation(Conversation conversation);

    void onDissolveConversation(Conversation conversation);

    void onLoadMember(String conversationId, List<Member> members);

    void onSilentMember(String conversationId, int status, List<Long> members);

    void onAddMembers(List<Member> members);

    void onRemoveMembers(List<Member> members);

    void onUpdateMembers(List<Member> members);
}
