/*
 * Live classroom fragment that asks for audio and camera permission only if it has not been
 * requested before, and ignores exit-room events entirely.
 */
package com.drariza.scene.teach.fragment.live

import com.drariza.scene.base.permission.PermissionHelper
import com.drariza.scene.teach.componentconfig.SceneComponentHost
import com.drariza.scene.teach.fragment.SceneClassroomFragment

open class LiveSceneClassroomFragment(containerProvider: SceneComponentHost) :
    SceneClassroomFragment(containerProvider) {
    override fun checkPermission() {
        // With no context, for example once the fragment is detached, the method returns without
        // checking or requesting anything.
        if (!PermissionHelper.isAudioCameraPermRequested(this.context ?: return)) {
            PermissionHelper.requestAudioCameraPermission(this)
        }
    }

    override fun handleExitRoomEvent(exitImmediately: Boolean) {
    }
}
