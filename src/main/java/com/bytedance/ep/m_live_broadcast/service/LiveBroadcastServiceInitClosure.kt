/*
 * Fills a ClassroomConfig.Builder when invoked, so an instance can be passed anywhere a builder
 * lambda is expected. It sets a log level based on the app channel, registers a series of helper
 * objects on the builder, and turns on authorization with ClassroomTokenProvider as the token
 * source.
 */
package com.bytedance.ep.m_live_broadcast.service

import android.app.Application
import android.util.Log
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.m_live_broadcast.util.ClassroomTokenProvider
import com.edu.classroom.base.config.ClassroomConfig

/**
 * 教室配置初始化
 */
internal class LiveBroadcastServiceInitClosure(private val application: Application) :
    (ClassroomConfig.Builder) -> Unit {
    override fun invoke(builder: ClassroomConfig.Builder) {
        builder.run {
            // The channel "local_test" selects Log.DEBUG; every other channel, including an
            // unknown one, selects Log.ERROR.
            y(if (AppConfig.getChannel() == "local_test") Log.DEBUG else Log.ERROR)
            v(LiveBroadcastServiceInitClosure1x1(application))
            b(LiveBroadcastServiceInitClosure1x2)
            a(LiveBroadcastServiceInitClosure1x3)
            e(LiveBroadcastServiceInitClosure1x4)
            w(LiveBroadcastServiceInitClosure1x5)
            J(LiveBroadcastServiceInitClosure1x6)
            K(LiveBroadcastServiceInitClosure1x7)

            authorizationConfig {
                setEnable(LiveBroadcastServiceInitClosure1x8x1)
                // The provider calls LiveBroadcastServiceInitClosure1x8x2 on each token request to
                // get the room id it sends.
                setTokenProvider(ClassroomTokenProvider(LiveBroadcastServiceInitClosure1x8x2))
            }
        }
    }
}
