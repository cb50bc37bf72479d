/*
 * Assembles a room's settings: Builder collects the parameters, build() checks the required ones,
 * and the constructor turns them into a scene-specific ServiceProvider2. The provider is chosen by
 * scene and, for Live, by client type. It is built once, at construction, and exposed as
 * sceneConfig alongside the raw scene and client type.
 */
package com.edu.classroom.core

import com.edu.classroom.base.di.BaseComponent
import edu.drariza.common.ClientType

class RoomConfig private constructor(builder: Builder) {

    /**
     * Declared first, so it is initialized before scene and clientType are assigned; this works
     * only because createSceneConfig reads the builder argument, not this object's fields.
     */
    val sceneConfig = createSceneConfig(builder)

    // Basic params
    val scene = builder.scene
    val clientType = builder.clientType
    private val extra: Map<String, String> = builder.extra


    private fun createSceneConfig(builder: Builder): ServiceProvider2 {
        // sourceTag is passed on in the Live and Record branches, under a different setter in
        // each; the Playback branch does not use it, and timestamp is used only by Playback and
        // Record.
        val sessionId = builder.sourceTag
        // The when has no else, so each Scene value needs its own branch here.
        return when (builder.scene) {
            Scene.Playback -> {
                PlaybackComponentImpl.builder()
                    .baseComponent(BaseComponent.baseComponent)
                    .userId(builder.roomId)
                    .clientType(builder.clientType)
                    .roomId(builder.sessionTag)
                    .scene(builder.scene)
                    .timestamp(builder.timestamp)
                    .build()
            }
            Scene.Live -> {
                // Only ClientTypeTeacherNormal takes this branch; every other client type in a
                // Live scene goes to the else branch.
                if (builder.clientType == ClientType.ClientTypeTeacherNormal) {
                    ClassroomComponentImpl3.newBuilder()
                        .baseComponent(BaseComponent.baseComponent)
                        .userId(builder.roomId)
                        .clientType(builder.clientType)
                        .roomId(builder.sessionTag)
                        .scene(builder.scene)
                        .sessionId(sessionId)
                        .build()
                } else {
                    ClassroomComponentImpl2.newBuilder()
                        .setComponent(BaseComponent.baseComponent)
                        .setRoomId(builder.roomId)
                        .setClientType(builder.clientType)
                        .setSessionKey(builder.sessionTag)
                        .setScene(builder.scene)
                        .setServerUrl(sessionId)
                        .build()
                }
            }
            Scene.Record -> {
                ClassroomComponentImpl.builder()
                    .setBaseComponent(BaseComponent.baseComponent)
                    .setRoomId(builder.roomId)
                    .setClientType(builder.clientType)
                    .setAppId(builder.sessionTag)
                    .setScene(builder.scene)
                    .setUserId(sessionId)
                    .setTimestamp(builder.timestamp)
                    .build()
            }
        }
    }

    class Builder {
        lateinit var roomId: String
        var sessionTag = ""
        lateinit var scene: Scene
        lateinit var clientType: ClientType
        var timestamp = 0L
        var sourceTag = ""
        lateinit var extra: Map<String, String>

        /**
         * Throws IllegalArgumentException if roomId, clientType or scene was never assigned; extra
         * falls back to an empty map, while sessionTag, sourceTag and timestamp keep their "" and
         * 0 defaults.
         */
        fun build(): RoomConfig {
            require(this::roomId.isInitialized) { "room id must be not null" }
            require(this::clientType.isInitialized) { "client type must be not null" }
            require(this::scene.isInitialized) { "scene must be not null" }
            if (!this::extra.isInitialized) {
                extra = emptyMap()
            }
            return RoomConfig(this)
        }
    }

}
