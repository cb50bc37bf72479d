/*
 * Implements IClassroomService in three parts. initClassroomSDK hands SceneInitializer a configure
 * step that fills the ClassroomConfig builder with account, app and optional network settings. The
 * notify methods forward room events to ClassRoomPlugin, and onUserNameModified replaces the
 * user-name reader in an already built config. Account values are passed as lambdas, so they are
 * read from the current user whenever the SDK asks, not fixed at start.
 */
package com.edu.classroom

import android.app.Application
import android.ss.com.vboost.VBoostConfig
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.ebase.flutter.ClassRoomPlugin
import com.bytedance.ep.i_account.IAccountService
import com.bytedance.ep.i_classroom.IClassroomService
import com.bytedance.ep.logservice.AppLogService
import com.bytedance.news.common.service.manager.ServiceManager
import com.drariza.scene.teach.SceneInitializer
import com.edu.classroom.base.config.ClassroomConfig

/**
 * The classroom service the app registers at start: it initialises the classroom SDK for the
 * signed-in user, against the classroom server that the setting "classroom.api.host" names
 * (host:port, plain http), and passes the classroom's notifications on to the Flutter home.
 */
class ClassroomService : IClassroomService {

    override fun initClassroomSDK(application: Application, config: VBoostConfig) {
        SceneInitializer.initialize(application) { builder -> configure(builder, application) }
    }

    private fun configure(builder: ClassroomConfig.Builder, application: Application) {
        // Looked up once per configure; a null service or no current user makes every account
        // block below return an empty string rather than fail.
        val account = ServiceManager.getService(IAccountService::class.java)
        builder.configureAccount {
            setUserIdBlock { account?.getCurUser()?.userId?.toString() ?: "" }
            setSessionKeyBlock { account?.getCurUser()?.sessionKey ?: "" }
            _userName = { account?.getCurUser()?.userName ?: "" }
        }
        builder.configureAppProperty {
            aid = AppConfig.id
            appVersion = AppConfig.versionCode
            appKey = AppConfig.internalName
            fPID = AppConfig.id
            channel = AppConfig.channel
            debugEnabled = AppConfig.isDebugEnabled()
            setDeviceIdBlock { AppLogService.getApi()?.getDeviceId() ?: "" }
            setInstallIdBlock { AppLogService.getApi()?.getInstallId() ?: "" }
        }
        // The network section is touched only when this JVM system property is set; otherwise the
        // builder keeps its own network defaults.
        System.getProperty(HOST_SETTING)?.let { serverHost ->
            builder.configureNetwork {
                host = serverHost
                http = true
            }
        }
    }

    override fun notifyClassroomExit(roomId: Long) {
        ClassRoomPlugin.notifyClassroomExit(roomId)
    }

    override fun notifyFeedbackSuccess(roomId: Long) {
        ClassRoomPlugin.notifyFeedbackSuccess(roomId)
    }

    override fun notifyLessonRoomStatus(roomId: Long, exitCode: Int, code: Int) {
        ClassRoomPlugin.notifyLessonRoomStatus(roomId, code, exitCode)
    }

    /**
     * The user renamed themself in the home: the classroom reads the name anew from the account.
     */
    override fun onUserNameModified() {
        val account = ServiceManager.getService(IAccountService::class.java)
        // If requireConfig throws, as before the SDK is configured, runCatching yields null and
        // the rename is dropped; otherwise a new lambda replaces the stored one.
        runCatching { ClassroomConfig.requireConfig() }.getOrNull()?.accountInfo?.userName =
            { account?.getCurUser()?.userName ?: "" }
    }

    companion object {
        const val HOST_SETTING = "classroom.api.host"
    }
}
