/*
 * Hands out the rendering view for a user's playback video as LiveData, optionally filtered by
 * single mode and a source tag.
 */
package com.edu.classroom.playback

import android.view.TextureView
import androidx.lifecycle.LiveData

interface IPlaybackVideoProvider {
    /**
     * Mirrors the protocol's VidSourceTag values one to one, via the mapping in
     * PlaybackVideoController.
     */
    enum class VideoTag {
        VidSourceTagUnknown,
        VidSourceTagTeacher,
        VidSourceTagStudent,
        VidSourceTagStage,
        VidSourceTagLinkMic,
        VidSourceTagCollectiveSpeech,
        VidSourceTagPrivateLinkMic
    }

    fun getVideoView(
        uid: String,
        single: Boolean,
        tag: VideoTag?
    ): LiveData<TextureView>
}
