/*
 * ApertureLogger extensions that pack texture-manager events into a Bundle and log them through
 * info.
 */
package com.edu.aperture.videoevents

import android.os.Bundle
import androidx.core.os.bundleOf
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.playback.IPlaybackVideoProvider

private fun sendVideoManagerEvent(
    logger: ApertureLogger,
    eventType: String,
    params: Bundle
) {
    // Prefixes the type, e.g. owner_changed becomes video_manager_owner_changed.
    logger.info("video_manager_$eventType", params)
}

/**
 * Logged when a view moves between owners; from_tag or to_tag is null where no owner existed.
 */
fun ApertureLogger.textureContainerChanged(
    uid: String,
    videoTag: IPlaybackVideoProvider.VideoTag?,
    fromOwner: String?,
    toOwner: String?,
    ) {
    sendVideoManagerEvent(
        logger = this,
        eventType = "owner_changed",
        params = bundleOf(
            "uid" to uid,
            "video_tag" to videoTag?.name,
            "from_tag" to fromOwner,
            "to_tag" to toOwner,
            )
    )

}

/**
 * Logged when the same owner receives a different view instance.
 */
fun ApertureLogger.textureUpdate(
    uid: String,
    videoTag: IPlaybackVideoProvider.VideoTag?,
    updateTag: String?,
    ) {
    sendVideoManagerEvent(
        logger = this,
        eventType = "receive_video_view",
        params = bundleOf(
            "uid" to uid,
            "video_tag" to videoTag?.name,
            "update_tag" to updateTag,
            )
    )
}
