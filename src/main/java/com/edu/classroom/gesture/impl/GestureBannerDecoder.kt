/*
 * Turns a channel message's protobuf payload into a GestureBannerInfo for the message dispatcher,
 * returning null when the payload cannot be decoded.
 */
package com.edu.classroom.gesture.impl

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.message.MessageDispatcher

import edu.drariza.gesture.GestureBannerInfo

import javax.inject.Inject

class GestureBannerDecoder @Inject constructor(): MessageDispatcher<GestureBannerInfo> {
    override fun process(message: ChannelMessageData): GestureBannerInfo? {
        return try {
            GestureBannerInfo.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            // Any throwable from decoding is logged and swallowed, so the caller sees null rather
            // than an exception.
            GestureLog.INSTANCE.error("GestureStatistics decode error", e)
            null
        }
    }
}
