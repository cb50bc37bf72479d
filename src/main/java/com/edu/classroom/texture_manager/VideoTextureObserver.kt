/*
 * Bundles a TextureController callback with a uid, a tag, an integer priority and a nullable video
 * tag as one value.
 */
package com.edu.classroom.texture_manager

import com.edu.classroom.playback.IPlaybackVideoProvider

data class VideoTextureObserver(
        val uid: String,
        val tag: String,
        val priority: Int,
        val textureCallback: TextureController,
        val videoType : IPlaybackVideoProvider.VideoTag?) {
}
