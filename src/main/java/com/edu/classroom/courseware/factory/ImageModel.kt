/*
 * Decodes a channel message payload into Page.
 */
package com.edu.classroom.courseware.factory

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.page.Page
import javax.inject.Inject

/**
 * Decoder of the "upload_page" channel message (the graphs register it under that key); a payload that
 * cannot be decoded yields null.
 */
class ImageModel @Inject constructor() : MessageDispatcher<Page> {
    override fun process(message: ChannelMessageData): Page? {
        return try {
            Page.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            null
        }
    }
}
