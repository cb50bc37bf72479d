/*
 * Turns a channel message's protobuf payload into a DarkRoomMessage, running on the base
 * MessageDispatcher's default dispatcher.
 */
package com.edu.classroom.tools.darkroom.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.user.api.UserInfoLogger

import edu.drariza.dark.DarkRoomMessage

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class DarkRoomMessageDecoder @Inject constructor() : MessageDispatcher<DarkRoomMessage> {
    override fun getDispatcher(): CoroutineDispatcher {
        return super.getDispatcher()
    }

    override fun process(message: ChannelMessageData): DarkRoomMessage? {
        return try {
            DarkRoomMessage.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            // A decode failure is logged through UserInfoLogger and gives null instead of an
            // exception, so only that message is dropped.
            UserInfoLogger.INSTANCE.e("Darkroom msg decode error", e)
            null
        }
    }
}
