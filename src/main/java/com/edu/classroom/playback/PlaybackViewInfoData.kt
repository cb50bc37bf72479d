package com.edu.classroom.playback

/**
 * Adds the video the user chose from the user's tracks.
 */
class PlaybackViewInfoData(uid: String) : ViewInfoData(uid) {
    var selectedVideo: EduVideoInfo? = null
}
