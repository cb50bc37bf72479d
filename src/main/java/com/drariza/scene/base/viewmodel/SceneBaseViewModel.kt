/*
 * Gives scene view models lazy access to the scene, the room manager and the RTC service, all
 * taken from the room configuration. During construction it registers a room lifecycle observer
 * that forwards app background and foreground events to onBackground2 and onForeground2. It also
 * sets the scene name in the log extras.
 */
package com.drariza.scene.base.viewmodel

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.core.Scene
import com.edu.classroom.room.RoomManager
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.rtc.api.LogExtras
import com.edu.classroom.rtc.api.RtcApi
import com.edu.classroom.ui.framework.viewmodel.DependencyViewModel
import io.reactivex.Completable

open class SceneBaseViewModel(dependencyProvider: RoomConfig, config: ConfigSnapshot) : DependencyViewModel(dependencyProvider) {
    val scene: Scene by lazy {
        dependencyProvider.scene
    }
    /**
     * The services map is keyed by class; if the entry is absent or of another type, as? yields
     * null and !! throws NullPointerException.
     */
    val roomManager: RoomManager by lazy {
        (dependencyProvider.sceneConfig.services[RoomManager::class.java] as? RoomManager)!!
    }
    /**
     * rtcManager is looked up the same way but only on its first access, so a missing RtcApi fails
     * then and not when the view model is constructed.
     */
    val rtcManager: RtcApi by lazy {
        (dependencyProvider.sceneConfig.services[RtcApi::class.java] as? RtcApi)!!
    }

    /**
     * Touching roomManager here resolves the lazy lookup during construction, so a missing
     * RoomManager fails when the view model is created.
     */
    init {
        roomManager.addLifecycleListener(object : RoomLifecycleObserver {
            // flush and handleMessage both return an already completed Completable, so this
            // observer adds nothing for them.
            override fun flush(): Completable {
                return Completable.complete()
            }

            override fun handleMessage(result: RoomModuleInfo): Completable {
                return Completable.complete()
            }

            // Calling super first keeps the interface's default handling before the hook runs.
            override fun onAppBackground() {
                super.onAppBackground()
                onBackground2()
            }

            override fun onAppForeground() {
                super.onAppForeground()
                onForeground2()
            }

        })
        LogExtras.sceneExtra.sceneName = LiveTypeMapper.getLiveType(ClassroomConfig.requireConfig().appProperty.aid)
    }

    protected fun onBackground2() {

    }

    protected fun onForeground2() {

    }
}
