/*
 * Holds a room's entry data and the template id resolved from server config. applyServerConfig
 * must run first, since it sets serverConfig and templateId. The companion keeps one process-wide
 * instance and an optional event listener. getInstance throws if setInstance was never called,
 * because INSTANCE is lateinit.
 */
package com.drariza.scene.teach.config

import com.drariza.scene.teach.RoomEventListener
import com.drariza.scene.teach.log.TeachLog
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.ui.framework.config.UiConfig

class RoomConfig(
    val enterRoomData: EnterRoomData
) {

    /**
     * Reading this before applyServerConfig runs throws UninitializedPropertyAccessException.
     */
    lateinit var serverConfig: ServerConfig

    var templateId: Int = 0
        private set

    private fun createDefaultLayoutConfig(): UiConfig {
        return UiConfig(1, null)
    }

    fun applyServerConfig(configSnapshot: ConfigSnapshot?) {
        // Without a snapshot or a "layout" entry, the default UiConfig with layout 1 is used.
        var uiConfig = configSnapshot?.let { it.moduleConfigs["layout"] as UiConfig? }
        TeachLog.info("server templateID: ${uiConfig?.layout}")
        if (uiConfig == null) {
            uiConfig = createDefaultLayoutConfig()
        }
        serverConfig = ServerConfig(uiConfig.layout)
        // A custom id wins: customTemplateId 5 gives 5, and null with layout 3 gives 3.
        templateId = enterRoomData.customTemplateId ?: serverConfig.templateId
        TeachLog.debug("uiConfig templateID: ${uiConfig.layout}, templateId: $templateId")
    }

    class ServerConfig(
        val templateId: Int
    )

    companion object {
        private lateinit var INSTANCE: RoomConfig
        private var teachListener : RoomEventListener? = null

        @JvmStatic
        fun getInstance(): RoomConfig {
            return INSTANCE
        }

        fun getTeachListener(): RoomEventListener? {
            return teachListener
        }

        fun setTeachListener(listener: RoomEventListener?) {
            teachListener = listener
        }

        fun setDebugEnabled(isDebug: Boolean) {
        }

        fun setInstance(roomConfig: RoomConfig) {
            INSTANCE = roomConfig
            setDebugEnabled(true)
        }
    }

}
