/*
 * Turns a channel message's protobuf payload into a BallotStatistic, running on the dispatcher the
 * base MessageDispatcher supplies.
 */
package com.edu.classroom.tools.ballot.decoder

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.tools.ballot.BallotLogger

import edu.drariza.ballot.BallotStatistic

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class BallotStatisticDecoder @Inject constructor() : MessageDispatcher<BallotStatistic> {

    override fun getDispatcher(): CoroutineDispatcher {
        return super.getDispatcher()
    }

    override fun process(message: ChannelMessageData): BallotStatistic? {
        return try {
            BallotStatistic.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            // A payload that fails to decode is logged and gives null instead of an exception, so
            // one bad message does not stop processing.
            BallotLogger.INSTANCE.e("BallotStatistic msg decode error", e)
            null
        }
    }
}
