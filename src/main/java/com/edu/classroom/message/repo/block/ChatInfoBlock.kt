/*
 * A chat message download URL with its start and end times.
 */
package com.edu.classroom.message.repo.block

data class ChatInfoBlock(
    val url: String,
    val start: Long,
    val end: Long
)
