/*
 * Handles a String id by logging it in a Bundle under the key audioId, then passing the same id to
 * the manager's onRecordStatus.
 */
package com.edu.classroom.follow

import android.os.Bundle

import com.edu.classroom.follow.contract.FollowLogger

internal class AudioFollowManagerOnAudioPermissionGrantClosure2(
        private val manager: AudioFollowManager
) : (String) -> Unit {
    override fun invoke(id: String) {
        FollowLogger.INSTANCE.info(
                "AudioFollowManager.onAudioPermissionGrant()",
                Bundle().apply { putString("audioId", id) }
        )
        // The log is written first, so the id is recorded even if onRecordStatus throws.
        manager.onRecordStatus(id)
    }
}
