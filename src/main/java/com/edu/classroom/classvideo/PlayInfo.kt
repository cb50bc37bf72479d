/*
 * Carries a video id with a nullable success flag; duration and code default to null.
 */
package com.edu.classroom.classvideo

data class PlayInfo(
    val vid: String,
    val success: Boolean?,
    val duration: Long? = null,
    val code: Int? = null
) {
}
