/*
 * A no-op finally callback used as getRoomMgetParams's default.
 */
package com.drariza.scene.teach

object SceneClassroomViewModelGetRoomMgetParamsClosure3 : Function0<Unit> {
    override fun invoke() {

    }
}
