/*
 * Carries the parameters for entering a room, including an optional template id that overrides the
 * server layout.
 */
package com.drariza.scene.teach.config

import androidx.annotation.Keep

import com.edu.classroom.core.Scene

import edu.drariza.common.ClientType

@Keep
data class EnterRoomData(
    val roomId: String,
    val userId: String,
    val coreScene: Scene,
    val customTemplateId: Int? = null,
    val clientType: ClientType,
    val openFrontCamera: Boolean = true) {
    val source: String = "scene_sdk"

    /**
     * Prints customTemplateId as sceneType and leaves out source.
     */
    override fun toString(): String {
        return "EnterRoomData(roomId=$roomId, userId=$userId, coreScene=$coreScene, " +
                "sceneType=$customTemplateId," + "openFrontCamera=$openFrontCamera, clientType=$clientType)"
    }
}
