/*
 * Registers the Gecko debug tool using the same app id, app version, device id, host and access
 * key as the main client. It uses the shared offline cache directory as its resource root. Setup
 * runs only when the context is an Application, and any other context is skipped without notice.
 * The access key is preset with the local-test key type.
 */
package com.edu.classroom.base.gecko

import android.app.Application
import android.util.Pair
import com.bytedance.geckox.debug.GeckoDebugConfig
import com.edu.classroom.base.config.ClassroomConfig
import java.io.File

object GeckoDebugInitializer {

    fun initGeckoDebug(classroomConfig: ClassroomConfig) {
        val context = classroomConfig.context
        if (context is Application) {
            val config = classroomConfig.geckoConfig
            val preset = Pair(config.accessKey, GeckoDebugConfig.AccessKeyType.LOCAL_TEST)
            val debugConfig = GeckoDebugConfig.builder(context)
            .appVersion(classroomConfig.appProperty.appVersion.toString())
            .defaultChannelVersion(config.channelVersionDefault())
            .deviceId(classroomConfig.appProperty.deviceId())
            .appId(classroomConfig.appProperty.aid.toString())
            .host(config.host)
            .updatePriorities("normal", "high")
            .accessKeys(preset)
            .resRootDir(File(GeckoOfflineCache.getCacheDirectory()))
            .build()
            com.bytedance.geckox.debug.GeckoDebugTool.init(context, debugConfig)
        }
    }
}
