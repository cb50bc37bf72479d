/*
 * Holds a user id with mutable audio and video pull flags.
 */
package com.edu.classroom.rtc.api

data class UserStream(
    val uid: String,
    var pullAudio: Boolean,
    var pullVideo: Boolean
)
