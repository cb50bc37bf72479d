/*
 * Reuses the shared chat manager and overrides only the scene, reporting playback instead of live;
 * all chat behaviour comes from ImManagerImpl.
 */
package com.edu.classroom.im

import com.edu.classroom.im.history.ImConfig
import com.edu.classroom.room.RoomManager
import edu.drariza.common.InteractiveScene

/**
 * The chat manager of a replayed class: the history is read at the replay's position.
 */
class AltImManager(roomManager: RoomManager, roomId: String, historyManager: ImConfig) :
    ImManagerImpl(roomManager, roomId, historyManager) {
    override fun getScene(): InteractiveScene = InteractiveScene.InteractiveScenePlayback
}
