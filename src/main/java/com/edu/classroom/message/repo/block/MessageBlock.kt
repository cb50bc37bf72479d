/*
 * Decoded channel messages paired with the time range fetched.
 */
package com.edu.classroom.message.repo.block

import com.edu.classroom.channelmanager.message.model.ChannelMessageData

data class MessageBlock(
    val messages: List<ChannelMessageData>,
    val start: Long,
    val end: Long
)
