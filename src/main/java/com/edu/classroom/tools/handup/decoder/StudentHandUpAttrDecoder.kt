/*
 * Turns a channel message's protobuf payload into a UserHandUpAttr, running on the dispatcher the
 * base MessageDispatcher supplies.
 */
package com.edu.classroom.tools.handup.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.user.api.UserInfoLogger

import edu.drariza.common.UserHandUpAttr

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class StudentHandUpAttrDecoder @Inject constructor() :
    MessageDispatcher<UserHandUpAttr> {
    override fun getDispatcher(): CoroutineDispatcher {
        return super.getDispatcher()
    }

    override fun process(message: ChannelMessageData): UserHandUpAttr? {
        return try {
            UserHandUpAttr.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            // Any Throwable raised while decoding is logged and gives null rather than an
            // exception, so a malformed payload drops only that message.
            UserInfoLogger.INSTANCE.e("StudentHandUpAttrDecoder decode error", e)
            null
        }
    }
}
