/*
 * Wraps a video id; apiForFetcher builds the play url from it anew on each call.
 */
package com.edu.classroom.base.player

/**
 * A video the player resolves by its id through the play info api.
 */
class ApiDataSource(val videoId: String) {

    fun apiForFetcher(): String = VideoUrlBuilder.buildPlayUrl(videoId)
}
