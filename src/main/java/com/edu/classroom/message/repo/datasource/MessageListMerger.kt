/*
 * Joins two message lists into a new list, with t1's elements followed by t2's. Both inputs are
 * left unchanged, and duplicates are kept.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import io.reactivex.functions.BiFunction

internal object MessageListMerger : BiFunction<List<ChannelMessageData>, List<ChannelMessageData>, List<ChannelMessageData>> {
    override fun apply(t1: List<ChannelMessageData>, t2: List<ChannelMessageData>): List<ChannelMessageData> {
        return t1 + t2
    }
}
