/*
 * Parses a SpectatorState from a channel message's protobuf payload. On any decode failure or
 * other Throwable, it logs the error and returns null rather than throwing to the caller.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.message.MessageLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import edu.drariza.spectator.SpectatorState
import javax.inject.Inject

class SpectatorStateDecoder @Inject constructor() :
    MessageDispatcher<SpectatorState> {

    override fun process(message: ChannelMessageData): SpectatorState? {
        return try {
            SpectatorState.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            MessageLogger
                .error("spectatorState decode error", e)
            null
        }
    }
}
