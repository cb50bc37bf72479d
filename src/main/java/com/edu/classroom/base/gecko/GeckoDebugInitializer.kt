package com.edu.classroom.base.gecko

import android.app.Application
import android.util.Pair
import com.bytedance.geckox.debug.GeckoDebugConfig
import com.edu.classroom.base.config.ClassroomConfig
import java.io.File

object GeckoDebugInitializer {

    /**
     * Runs only when the context is an Application; any other context type skips debug setup
     * silently.
     */
    fun initGeckoDebug(classroomConfig: ClassroomConfig) {
        val context = classroomConfig.context
        if (context is Application) {
            val config = classroomConfig.geckoConfig
            // The configured access key is registered as a local-test key.
            val preset = Pair(config.access_key, GeckoDebugConfig.AccessKeyType.LOCAL_TEST)
            val debugConfig = GeckoDebugConfig.b(context)
            .r(config.appVersion)
            .m(config.channelVersionDefault())
            .s(config.deviceId)
            .p(classroomConfig.appProperty.appId().invoke())
            .n(config.rootDomain)
            .q("normal", "high")
            .l(preset)
            .t(File(GeckoOfflineCache.getCacheDirectory()))
            .o()
            com.bytedance.geckox.f.a.a(context, debugConfig)
        }
    }
}
