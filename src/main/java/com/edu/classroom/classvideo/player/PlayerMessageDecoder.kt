/*
 * Decodes a channel message's payloadPb bytes into PlayerData. The return inside runCatching
 * leaves process directly on success; on a decode failure the error is logged under "class_video"
 * and null is returned.
 */
package com.edu.classroom.classvideo.player

import com.bytedance.common.utility.Logger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher

import edu.drariza.classvideo.PlayerData

import javax.inject.Inject

class PlayerMessageDecoder @Inject constructor(): MessageDispatcher<PlayerData?> {
    override fun process(message: ChannelMessageData): PlayerData? {
        kotlin.runCatching { return PlayerData.ADAPTER.decode(message.payloadPb) }
                .onFailure { Logger.e("class_video", "player decode error", it) }
        return null
    }



}
