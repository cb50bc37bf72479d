/*
 * Takes cached messages off the cache in order while they are due, then prefetches what comes next
 * and completes.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.repo.playback.MessageCache
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class MessageQueueDrainer(
    private val messageCache: MessageCache,
    private val timestamp: Long
) : ObservableOnSubscribe<ChannelMessageData> {

    override fun subscribe(emitter: ObservableEmitter<ChannelMessageData>) {
        // 发出 timestamp 及之前的消息
        while (messageCache.peekMessage()?.let { it.sendTimestamp <= timestamp } == true) {

            // The non-null assertion relies on poll returning the message just peeked. For
            // example, with timestamp 5000, messages at 4000 and 5000 are emitted and one at 5001
            // stops the loop.
            messageCache.pollMessage()!!.also {
                emitter.onNext(it)
            }
        }
        // 为 timestamp 之后的消息做准备
        messageCache.prefetchNext(timestamp)
        emitter.onComplete()
    }

}
