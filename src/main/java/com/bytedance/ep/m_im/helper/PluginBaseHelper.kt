/*
 * Implements every IConversationListObserver callback with an empty body, so a subclass can
 * register as a conversation observer and override only what it needs.
 */
package com.bytedance.ep.m_im.helper

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IConversationListObserver
import com.bytedance.im.core.model.Member

/**
 * Conversation observer whose every callback does nothing, so the plugin overrides only the
 * events it forwards to Flutter.
 */
open class PluginBaseHelper : IConversationListObserver {

    /**
     * Returns 0 unless a subclass overrides it. How the value is used for ordering is decided by
     * the IM SDK.
     */
    override fun getSortSeq(): Int = 0

    override fun onQueryConversation(conversationMap: MutableMap<String, Conversation>?) {
    }

    override fun onSilentConversation(conversationRemote: String?, status: Int) {
    }

    override fun onCreateConversation(conversation: Conversation?) {
    }

    override fun onUpdateConversation(conversation: Conversation?, type: Int) {
    }

    override fun onDeleteConversation(conversation: Conversation?) {
    }

    override fun onLeaveConversation(conversation: Conversation?) {
    }

    override fun onDissolveConversation(conversation: Conversation?) {
    }

    override fun onLoadMember(conversationId: String?, members: MutableList<Member>?) {
    }

    override fun onSilentMember(conversationId: String?, status: Int, members: MutableList<Long>?) {
    }

    override fun onAddMembers(list: MutableList<Member>?) {
    }

    /**
     * Unlike the other member callbacks, this one receives a read-only list whose entries may be
     * null.
     */
    override fun onRemoveMembers(list: List<Member?>?) {
    }

    override fun onUpdateMembers(list: MutableList<Member>?) {
    }
}
