/*
 * Runs the SDK's one-time startup. It stores the config, loads settings, registers config decoders
 * and loads all configs, then starts monitoring and NTP sync. After that it sets up authorization,
 * the channel manager, the web bridge, background cleanup of old playback rooms, delayed Gecko
 * setup and the courseware pipeline. ClassroomConfig.init must run first because later steps read
 * the stored config.
 */
package com.edu.classroom.core

import android.annotation.SuppressLint
import android.app.Application
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.collection.WeakHandler
import com.edu.classroom.base.authorization.AuthorizationManager
import com.edu.classroom.base.webview.BridgeInitializer
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.config2.interactive.InteractiveConfigParser
import com.edu.classroom.base.config2.system.SystemConfigParser
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.gecko.GeckoManager
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ntp.NtpInitializer
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitorState
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.startup.StartupInitializer
import com.edu.classroom.channelmanager.ChannelManagerAgent
import com.edu.classroom.courseware.api.imagepipeline.CoursewarePipeline
import com.edu.classroom.core.db.ClassroomPlaybackDatabase
import com.edu.classroom.im.config.ChatConfigParser
import com.edu.classroom.playback.config.PlaybackConfigParser
import com.edu.classroom.rtc.api.config.MediaConfigLoader
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * 课堂初始化入口
 */
@Suppress("HardCodeCheck")
class Classroom {
    companion object {
        /**
         * Set before any setup work, so a second call throws even if the first one failed partway.
         */
        private var initialized = false
        /**
         * Its callback is empty; it is used only to post the delayed Gecko task.
         */
        private val handler = WeakHandler { }

        init {
            // 仅触发其类加载与初始化
            StartupInitializer
        }

        private fun postGeckoInit() {
            // Gecko setup runs 2000 ms after initialize returns, not inline.
            handler.postDelayed({ GeckoManager.initGecko() }, 2000L)
        }

        @SuppressLint("CheckResult")
        @JvmStatic
        fun initialize(config: ClassroomConfig) {
            if (initialized) {
                throw RuntimeException("Classroom has inited")
            }
            initialized = true

            ClassroomConfig.init(config)

            ClassroomSettingsManager.initialize()

            BaseComponent.baseComponent.apply {
                val configManager = this.getConfigManager()
                // Caller-supplied module decoders are registered before the five built-in keys,
                // and loadAllConfigs runs only after every decoder is in place.
                ClassroomConfig.requireConfig().moduleConfigs.forEach {
                    configManager.registerDecoder(it.key, it.value)
                }
                configManager.registerDecoder("system", SystemConfigParser())
                configManager.registerDecoder("interactive", InteractiveConfigParser())
                configManager.registerDecoder("chat", ChatConfigParser())
                configManager.registerDecoder("media",MediaConfigLoader())
                configManager.registerDecoder("playback", PlaybackConfigParser())
                configManager.loadAllConfigs()
            }

            SdkMonitorState.monitor.start(config)

            NtpInitializer.init {
                val logExtra = JSONObject()
                    .put("scene", "other")
                val customMetrics = JSONObject()
                    .put("ntp_state_launch", if (NtpClock.isSynced()) 0 else 1)
                SdkMonitor.monitorEvent(
                    "widgets",
                    customMetrics,
                    null,
                    logExtra
                )
            }

            // 授权
            AuthorizationManager.inst()

            // init channel manager
            ChannelManagerAgent.init(config.context as Application)

            BridgeInitializer.init()

            // 清除过期的回放房间
            Observable.create<Int> {
                ClassroomPlaybackDatabase.getDatabase().let { db ->
                    val outTime = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L
                    // For each expired room, its playback info, messages and board rows are all
                    // deleted.
                    db.playbackInfoDao().findExpiredRoomIds(outTime).forEach { roomId ->
                        db.playbackInfoDao().deleteByRoom(roomId)
                        db.messageDao().deleteByRoom(roomId)
                        db.boardDao().deleteByRoomId(roomId)
                    }
                }
                // Completes only after every delete; an exception anywhere ends the stream with
                // the error branch, which logs "fail".
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .subscribe({}, {
                    Logger.d("playback_clean", "fail")
                }, {
                    Logger.d("playback_clean", "success")
                })

            postGeckoInit()

            CoursewarePipeline.init(config.context)
        }
    }

}
