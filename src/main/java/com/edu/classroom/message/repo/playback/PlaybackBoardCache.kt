/*
 * Plays back board messages by loading blocks from a PlaybackBoardFetcher into the supplied queue.
 */
package com.edu.classroom.message.repo.playback

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.repo.block.MessageBlock
import com.edu.classroom.message.repo.fetcher.PlaybackBoardFetcher
import io.reactivex.Single
import java.util.Queue

class PlaybackBoardCache(
        private val fetcher: PlaybackBoardFetcher,
        private val queue: Queue<ChannelMessageData>
): MessageCache() {
    override fun getQueue(): Queue<ChannelMessageData> {
        return queue
    }

    override fun fetch(startTime: Long, endTime: Long): Single<MessageBlock> {
        // Only the start time reaches the fetcher and endTime is ignored, so the returned block's
        // end decides where the next window begins.
        return fetcher.fetchBoardMessages(startTime)
    }
}
