/*
 * Keeps the device's chat list behind one lock, since every method is synchronized on the store,
 * and drops duplicate msg_id values on each insert.
 */
package com.edu.classroom.im

import com.edu.classroom.im.api.ChatItemFilter
import edu.drariza.chat.ChatItem

/**
 * The chat items kept on the device, in display order; an item is kept once (by its message id).
 */
class ChatHistoryStore {
    private val items = ArrayList<ChatItem>()

    /** Keeps the items not kept yet and returns them. */
    @Synchronized
    fun filterChatItems(newItems: List<ChatItem>): List<ChatItem> {
        val known = items.mapTo(HashSet()) { it.msg_id }
        // known.add returns false for ids already kept and for repeats within newItems, so kept
        // [1, 2] plus new [2, 3, 3] adds just [3].
        val added = newItems.filter { known.add(it.msg_id) }
        items.addAll(added)
        return added
    }

    /** Inserts the items not kept yet at index and returns the whole list. */
    @Synchronized
    fun mergeItems(newItems: List<ChatItem>, index: Int): List<ChatItem> {
        val known = items.mapTo(HashSet()) { it.msg_id }
        // index is clamped, so 10 on a 4-item list appends at the end; the returned list is a copy
        // taken under the lock.
        items.addAll(index.coerceIn(0, items.size), newItems.filter { known.add(it.msg_id) })
        return ArrayList(items)
    }

    @Synchronized
    fun query(filter: ChatItemFilter): List<ChatItem> = items.filter { filter.shouldDisplay(it) }

    @Synchronized
    fun removeRange(from: Int, to: Int) {
        items.subList(from.coerceIn(0, items.size), to.coerceIn(0, items.size)).clear()
    }

    @Synchronized
    fun size(): Int = items.size

    @Synchronized
    fun clear() {
        items.clear()
    }
}
