/*
 * Playback variant of the classroom fragment whose permission check and exit-room handling do
 * nothing; everything else is inherited.
 */
package com.drariza.scene.teach.fragment.playback

import com.drariza.scene.teach.componentconfig.SceneComponentHost
import com.drariza.scene.teach.fragment.SceneClassroomFragment

open class PlaybackSceneClassroomFragment(
    containerProvider: SceneComponentHost,
) : SceneClassroomFragment(containerProvider) {

    override fun checkPermission() {
        // no need
    }

    override fun handleExitRoomEvent(isExit: Boolean) {
        // no need
    }
}
