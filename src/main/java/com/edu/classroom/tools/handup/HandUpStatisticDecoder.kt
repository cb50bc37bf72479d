/*
 * Decodes a channel message's protobuf payload into a HandUpStatistic. It returns null and logs
 * when decoding fails.
 */
package com.edu.classroom.tools.handup

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.user.api.UserInfoLogger
import edu.drariza.handup.HandUpStatistic
import javax.inject.Inject

class HandUpStatisticDecoder @Inject constructor() : MessageDispatcher<HandUpStatistic> {

    override fun process(message: ChannelMessageData): HandUpStatistic? {
        // Any Throwable is caught, so callers see only null on failure and must handle it.
        return try {
            return HandUpStatistic.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            UserInfoLogger.INSTANCE.e("user list meta data decode error", t)
            null
        }
    }
}
