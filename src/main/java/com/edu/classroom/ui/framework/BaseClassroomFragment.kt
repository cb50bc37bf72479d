package com.edu.classroom.ui.framework

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.component.host.findHost
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.ui.framework.config.UiConfig
import com.edu.classroom.ui.framework.theme.ThemeInflaterFactory
import com.edu.classroom.ui.framework.theme.ThemedContext

/**
 * 面向课堂的Fragment
 * 提供了一些全局的配置选项
 */
abstract class BaseClassroomFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    var config: ConfigSnapshot? = null
        get() {
            return field
        }

    lateinit var dependencyProvider: RoomConfig


    var themeManager: ThemedContext? = null
        get() {
            return field
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fragment reads the config once at attach; a config published later by the host is not
        // picked up here.
        config = findHost(ConfigProvider::class.java, this).config
        dependencyProvider = findHost(CoreContextProvider::class.java, this).roomConfig
        // The themed context may be null, so themeManager stays nullable.
        themeManager = findHost(FrameworkStateProvider::class.java, this).themedContext
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reads the "ui" module config, while the activity builds its theme from "layout".
        val theme = (config?.moduleConfigs?.get("ui") as UiConfig?)?.theme
        // Only set when a theme exists; LayoutInflater rejects a second factory, so it is
        // set on a clone of the inflater, which merges it with any existing factory.
        val themedInflater = if (theme == null) inflater
            else inflater.cloneInContext(inflater.context).apply { factory = ThemeInflaterFactory(theme) }
        return super.onCreateView(themedInflater, container, savedInstanceState)
    }
}
