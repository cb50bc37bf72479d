/*
 * A board message download URL and the time range it covers.
 */
package com.edu.classroom.message.repo.block

data class BoardInfoBlock(
    val url: String,
    val start: Long,
    val end: Long
)
