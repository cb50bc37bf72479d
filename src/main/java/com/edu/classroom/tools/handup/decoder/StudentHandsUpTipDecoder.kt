/*
 * Turns a channel message's protobuf payload into a ClearHandUpTips, running on the dispatcher the
 * base MessageDispatcher supplies.
 */
package com.edu.classroom.tools.handup.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.user.api.UserInfoLogger

import edu.drariza.handup.ClearHandUpTips

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class StudentHandsUpTipDecoder @Inject constructor() : MessageDispatcher<ClearHandUpTips> {
    override fun getDispatcher(): CoroutineDispatcher {
        return super.getDispatcher()
    }

    override fun process(message: ChannelMessageData): ClearHandUpTips? {
        return try {
            ClearHandUpTips.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            // Any Throwable raised while decoding is logged and gives null rather than an
            // exception, so a malformed payload drops only that message.
            UserInfoLogger.INSTANCE.e("StudentHandsUpTipDecoder decode error", e)
            null
        }
    }
}
