/*
 * Turns stored message entities into ChannelMessageData through toClassroomMessage, keeping order
 * and size; an empty list gives an empty list.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.repo.entity.MessageEntity
import com.edu.classroom.message.repo.fetcher.toClassroomMessage
import io.reactivex.functions.Function

internal object MessageEntityMapper : Function<List<MessageEntity>, List<ChannelMessageData>> {
    override fun apply(list: List<MessageEntity>): List<ChannelMessageData> {
        return list.map { it.toClassroomMessage() }
    }
}
