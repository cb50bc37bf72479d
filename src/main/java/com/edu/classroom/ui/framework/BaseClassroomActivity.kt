/*
 * Base activity for a classroom screen. It reads the room id, token, scene and client type from
 * the launching intent, lazily builds a RoomConfig and a themed context, and exposes these and the
 * latest config snapshot to fragments through the provider interfaces. onCreate creates an
 * EnterRoomViewModel from a factory over the RoomConfig, observes its status and config, and then
 * enters the room; onDestroy leaves it. Subclasses react to entry through onReady, onError and
 * onLoading.
 */
package com.edu.classroom.ui.framework

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.component.host.ScopedLazy
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.core.Scene
import com.edu.classroom.core.buildRoomConfig
import com.edu.classroom.ui.extension.extraNotNull
import com.edu.classroom.ui.framework.config.UiConfig
import com.edu.classroom.ui.framework.theme.ThemedContext
import com.edu.classroom.ui.framework.viewmodel.EnterRoomViewModel
import com.edu.classroom.ui.framework.viewmodel.ViewModelFactory
import edu.drariza.common.ClientType

/**
 * ClassRoom的基类
 */
abstract class BaseClassroomActivity : AppCompatActivity(), CoreContextProvider, ConfigProvider,
    FrameworkStateProvider {
    /**
     * Stays null until the view model first emits classroomConfig, so getConfig and the theme
     * lookup see null before then.
     */
    private var configSnapshot: ConfigSnapshot? = null

    override fun getConfig(): ConfigSnapshot? = configSnapshot

    val roomId: String by extraNotNull("room_id")
    val token: String by extraNotNull("token", "")
    /**
     * Read on first access; throws IllegalArgumentException if the extra is missing or does not
     * name a constant.
     */
    val scene: Scene by lazy {
        Scene.valueOf(requireNotNull(intent.getStringExtra("scene")) { "scene is required" })
    }
    val clientType: ClientType by lazy {
        ClientType.valueOf(requireNotNull(intent.getStringExtra("client_type")) { "client_type is required" })
    }

    private val themeManager by ScopedLazy(this, {
        // The theme comes from the "layout" module config as it stands at first access. It is null
        // if no snapshot has arrived yet.
        ThemedContext(this@BaseClassroomActivity, (config?.moduleConfigs?.get("layout") as UiConfig?)?.theme)
    }, ThemedContext::class.java)
    private val dependencyProvider by ScopedLazy(this, {
        // The first access reads all four intent values, so a missing scene or client_type fails
        // here.
        buildRoomConfig {
            roomId = this@BaseClassroomActivity.roomId
            sessionTag = this@BaseClassroomActivity.token
            scene = this@BaseClassroomActivity.scene
            clientType = this@BaseClassroomActivity.clientType
        }
    }, RoomConfig::class.java)

    override fun getRoomConfig(): RoomConfig = obtainDependencyProvider()

    override fun getThemedContext(): ThemedContext? = requireThemeManager()

    val currentConfig
        get() = config

    fun obtainDependencyProvider() = dependencyProvider
    fun requireThemeManager() = themeManager

    lateinit var enterRoomViewModel: EnterRoomViewModel
    /**
     * First used in onCreate, which forces the RoomConfig to be built at that point.
     */
    private val viewModelFactory by lazy {
        ViewModelFactory(obtainDependencyProvider())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterRoomViewModel = ViewModelProviders.of(
            this,
            viewModelFactory
        ).get(EnterRoomViewModel::class.java)
        // Both observers are registered before enterRoom is called.
        enterRoomViewModel.status.observe(this, Observer { dispatchResult(it) })
        enterRoomViewModel.classroomConfig.observe(this, Observer { configSnapshot = it })
        enterRoomViewModel.enterRoom()
    }

    private fun dispatchResult(result: Result<Unit>) {
        // Any result that is neither a value nor an error counts as still entering the room.
        when (result) {
            is ValueState -> onReady()
            is ErrorResult -> onError(result.error)
            else -> onLoading()
        }
    }

    abstract fun onError(error: Throwable)

    // 进入房间成功
    abstract fun onReady()

    // 进入房间时
    abstract fun onLoading()

    override fun onDestroy() {
        super.onDestroy()
        enterRoomViewModel.leaveRoom()
    }
}
