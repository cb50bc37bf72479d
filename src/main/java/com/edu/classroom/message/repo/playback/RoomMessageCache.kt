/*
 * Loads room messages for one room and user into the supplied queue, using both ends of each
 * requested window.
 */
package com.edu.classroom.message.repo.playback

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.repo.block.MessageBlock
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcher
import io.reactivex.Single
import java.util.Queue

class RoomMessageCache(
    private val roomId: String,
    private val userId: String,
    private val messageFetcher: RoomMessageFetcher,
    private val queue: Queue<ChannelMessageData>
) : MessageCache() {
    override fun getQueue(): Queue<ChannelMessageData> {
        return queue
    }

    override fun fetch(startTime: Long, endTime: Long): Single<MessageBlock> {
        // Both bounds are forwarded: a start of 0 asks for 0 to 60000, and later requests run from
        // latestTime to latestTime plus 60000.
        return messageFetcher.fetchRoomMessages(roomId, userId, startTime, endTime)
    }
}
