/*
 * Decodes the protobuf payload of a channel message into a SignStatistic.
 */
package com.edu.classroom.signin.decoder

import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.signin.api.SignInLogger
import edu.drariza.signin.SignStatistic
import javax.inject.Inject

/**
 * 签到统计消息解码
 */
class SignStatisticDecoder @Inject constructor(): MessageDispatcher<SignStatistic> {

    override fun process(channelData: ChannelMessageData): SignStatistic? {
        return channelData.run {
            // Any failure while decoding, such as a malformed payload, is logged and returned as
            // null rather than thrown. Callers must handle null.
            try {
                SignStatistic.ADAPTER.decode(this.payloadPb)
            } catch (e: Throwable) {
                SignInLogger.INSTANCE.error("SignStatistic decode error",e)
                null
            }
        }
    }

}
