/*
 * A stream counts as pushing audio or video only when it publishes that media and does not
 * subscribe to it.
 */
package com.edu.classroom.rtc.manager

import com.edu.classroom.compat.bytertc.StreamOptions

fun StreamOptions.isPushingAudio(): Boolean {
    return publishAudio && !subscribeAudio
}

fun StreamOptions.isPushingVideo(): Boolean {
    return publishVideo && !subscribeVideo
}
