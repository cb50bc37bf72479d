/*
 * Wraps a ChatItem as a list payload. Equality and hash code depend only on the wrapped ChatItem,
 * so the per-row task is ignored in comparisons. The companion binding ties the chat_item layout
 * to ChatViewHolder.
 */
package com.drariza.scene.chat.view.chatList

import androidx.annotation.Keep
import com.drariza.scene.base.data.Payload
import com.drariza.scene.base.data.ViewHolderBinding
import com.drariza.scene.chat.ChatLayoutIds
import edu.drariza.chat.ChatItem

class ChatViewItem(
    val chatItem: ChatItem
) : Payload() {
    override fun toString(): String {
        return "ChatViewItem(chatItem=$chatItem)"
    }

    var task: AlphaAnimator? = null

    /**
     * Falls back to the shared AlphaAnimator instance whenever no task is set.
     */
    val taskOrDefault: AlphaAnimator
        get() = task ?: AlphaAnimator.getInstance()!!

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ChatViewItem) {
            return chatItem == other.chatItem
        }
        return false
    }

    override fun hashCode(): Int {
        return chatItem.hashCode()
    }

    companion object {

        @Keep
        @JvmField
        val VH_BINDING = ViewHolderBinding.create(
            layoutIdProvider =  { ChatLayoutIds.chat_item },
            viewHolderProvider = { ChatViewHolder(it) }
        )

    }
}
