/*
 * Loads stored messages for a room and user between start and end from the local DAO and converts
 * each row with toClassroomMessage. It wraps the result in a MessageBlock carrying the requested
 * start and end. The query runs inside fromCallable, so it executes only when the Single is
 * subscribed, on the caller's scheduler, and a DAO exception arrives as an error signal rather
 * than a throw.
 */
package com.edu.classroom.message.repo.fetcher

import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.repo.block.MessageBlock
import com.edu.classroom.message.repo.dao.MessageDao
import com.edu.classroom.message.repo.entity.MessageEntity
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class RoomMessageFetcher @Inject constructor(
    private val dao: MessageDao
) {
    fun fetchRoomMessages(
        roomId: String,
        userId: String,
        start: Long,
        end: Long
    ): Single<MessageBlock> {
        ClassroomLogger.INSTANCE.i("fetch room message: start=$start end=$end")
        // Nothing runs until subscription; each subscription repeats the query.
        return Single.fromCallable { dao.getMessagesInRange(roomId, userId, start, end) }
            .map(EntityMessageListMapper)
            .map(MessageBlockBuilder(start, end))
    }

    private object EntityMessageListMapper : Function<List<MessageEntity>, List<ChannelMessageData>> {
        override fun apply(it: List<MessageEntity>): List<ChannelMessageData> {
            return it.map { it.toClassroomMessage() }
        }
    }

    /**
     * Bounds are the requested arguments, not derived from the rows, so a range with no stored
     * messages still yields an empty block covering start to end.
     */
    private class MessageBlockBuilder(
        private val start: Long,
        private val end: Long
    ) : Function<List<ChannelMessageData>, MessageBlock> {
        override fun apply(it: List<ChannelMessageData>): MessageBlock {
            return MessageBlock(it, start, end)
        }
    }
}
