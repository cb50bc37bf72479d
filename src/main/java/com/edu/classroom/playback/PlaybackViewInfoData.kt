package com.edu.classroom.playback

/**
 * Adds the video the user chose from the user's tracks.
 */
class PlaybackViewInfoData(uid: String) : ViewInfoData(uid) {
    var selectedVideo: EduVideoInfo? = null

    /** Names the user and video a player error belongs to, for its report. */
    fun errorReportInfo(): String = "uid: $uid, vid: ${selectedVideo?.vid ?: videoInfo?.vid}"
}
