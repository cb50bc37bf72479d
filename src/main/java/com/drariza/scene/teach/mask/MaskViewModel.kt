package com.drariza.scene.teach.mask

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.drariza.scene.base.viewmodel.SceneBaseViewModel
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.room.RoomManager
import edu.drariza.common.RoomInfo

/**
 * Base mask view model exposing the room name for the mask overlay.
 */
open class MaskViewModel(dependencyProvider: RoomConfig, config: ConfigSnapshot) : SceneBaseViewModel(dependencyProvider, config) {

    /**
     * Requires a RoomManager in the scene dependencies and fails at construction without one.
     * The name follows each room info update.
     */
    val roomName: LiveData<String> = Transformations.map(
            (dependencyProvider.sceneConfig.services[RoomManager::class.java] as? RoomManager)!!.getRoomInfo(),
            object : Function<RoomInfo, String> {
        override fun apply(roomInfo: RoomInfo): String {
            return roomInfo.room_name
        }
    })

}
