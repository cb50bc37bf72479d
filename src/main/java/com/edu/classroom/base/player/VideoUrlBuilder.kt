/*
 * Composes the play info request URL from the network config's host and http flag plus the video
 * id.
 */
package com.edu.classroom.base.player

import com.edu.classroom.base.config.ClassroomConfig

/**
 * Where a video's play info (its definitions and urls) is fetched from, by video id.
 */
object VideoUrlBuilder {

    /**
     * Reads the config on every call, so host and scheme changes apply at once; a null id gives an
     * empty video_id.
     */
    fun buildPlayUrl(videoId: String?): String {
        val config = ClassroomConfig.requireConfig()
        val scheme = if (config.networkConfig.http) "http" else "https"
        return "$scheme://${config.networkConfig.host}/classroom/video/v1/play_info/?video_id=${videoId.orEmpty()}"
    }
}
