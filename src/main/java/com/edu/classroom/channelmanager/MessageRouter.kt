/*
 * Filters duplicate messages by msgId before they reach the handler, keeping a bounded window of
 * recent ids.
 */
package com.edu.classroom.channelmanager

import com.edu.classroom.channelmanager.message.handler.ClassroomMessageHandler
import com.edu.classroom.channelmanager.message.model.ChannelMessageData

/**
 * Merges what the channels receive: a message that came through another channel before (same
 * message id) is dropped, so each message reaches the handler once. The last 500 ids are kept.
 */
class MessageRouter(private val handler: ClassroomMessageHandler) {
    /**
     * Insertion order makes first() the oldest id seen, and that order drives the eviction.
     */
    private val recentIds = LinkedHashSet<Long>()

    fun route(classroomMessage: ChannelMessageData) {
        synchronized(recentIds) {
            // add returns false for an id already in the window, so the message is dropped without
            // calling the handler.
            if (!recentIds.add(classroomMessage.msgId)) {
                return
            }
            // When the 501st distinct id is added, the oldest one is removed. An id that reappears
            // after being evicted is delivered again.
            if (recentIds.size > MAX_IDS) {
                recentIds.remove(recentIds.first())
            }
        }
        // The handler is called outside the lock, so a slow handler does not block other channels
        // from deduplicating.
        handler.onRouterMessageReceived(classroomMessage)
    }

    private companion object {
        const val MAX_IDS = 500
    }
}
