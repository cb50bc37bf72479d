/*
 * Wraps impl.convertMessage as an RxJava Function so the parse pipeline can turn each decoded
 * channel message into a message entity.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.message.repo.entity.MessageEntity
import edu.drariza.channel.ChannelMessage
import io.reactivex.functions.Function

internal class ChannelMessageMapper(private val subscription: ParseAndPersistSubscription) :
    Function<ChannelMessage, MessageEntity> {
    override fun apply(it: ChannelMessage): MessageEntity {
        return subscription.impl.convertMessage(it)
    }
}
