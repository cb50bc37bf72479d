/*
 * A no-op error callback used as getRoomMgetParams's default.
 */
package com.drariza.scene.teach

object SceneClassroomViewModelGetRoomMgetParamsClosure2 : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
    }
}
