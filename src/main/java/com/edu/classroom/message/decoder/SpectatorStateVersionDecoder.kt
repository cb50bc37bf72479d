/*
 * Decodes a SpectatorStateVersion from the message's payloadPb using the generated adapter. Any
 * Throwable raised while decoding is caught and logged, and null is returned instead, so callers
 * must treat null as an undecodable message.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.message.MessageLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.spectator.SpectatorStateVersion
import javax.inject.Inject

class SpectatorStateVersionDecoder @Inject constructor() :
    MessageDispatcher<SpectatorStateVersion> {

    override fun process(message: ChannelMessageData): SpectatorStateVersion? {
        return try {
            SpectatorStateVersion.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            MessageLogger
                .error("spectatorStateVersion decode error", e)
            null
        }
    }
}
