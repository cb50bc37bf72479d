/*
 * Decodes a channel message payload into CapturePhoto.
 */
package com.edu.classroom.courseware.factory

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.page.CapturePhoto
import javax.inject.Inject

/**
 * Decoder of the "capture_photo" channel message (the graphs register it under that key); a payload that
 * cannot be decoded yields null.
 */
class CoursewareModel @Inject constructor() : MessageDispatcher<CapturePhoto> {
    override fun process(message: ChannelMessageData): CapturePhoto? {
        return try {
            CapturePhoto.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            null
        }
    }
}
