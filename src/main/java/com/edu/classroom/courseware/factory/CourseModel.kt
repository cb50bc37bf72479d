/*
 * Decodes a channel message payload into UpdateEquipmentTips.
 */
package com.edu.classroom.courseware.factory

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.common.UpdateEquipmentTips
import javax.inject.Inject

/**
 * Decoder of the "update_equipment" channel message (the graphs register it under that key); a payload that
 * cannot be decoded yields null.
 */
class CourseModel @Inject constructor() : MessageDispatcher<UpdateEquipmentTips> {
    override fun process(message: ChannelMessageData): UpdateEquipmentTips? {
        return try {
            UpdateEquipmentTips.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            null
        }
    }
}
