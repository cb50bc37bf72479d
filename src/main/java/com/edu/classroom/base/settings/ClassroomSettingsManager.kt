/*
 * Keeps one IndividualSettingsManager for classroom_core_settings and exposes its
 * ClassroomCoreSettings. initialize() must run before getClassroomCoreSettings(), which otherwise
 * throws. initialize() creates the manager, installs SettingsFactory and starts refreshIfReady.
 * That method keeps rescheduling itself on the main looper until ClassroomConfig has both ids and
 * the network check passes, then requests one settings update.
 */
package com.edu.classroom.base.settings

import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.news.common.settings.IndividualSettingsManager
import com.bytedance.news.common.settings.LazyConfig
import com.bytedance.news.common.settings.SettingsConfig
import com.edu.classroom.base.config.ClassroomConfig

object ClassroomSettingsManager {
    private val mainHandler = Handler(Looper.getMainLooper())

    private var settingsInstance: IndividualSettingsManager? = null

    private fun getIndividualManager(): IndividualSettingsManager {
        val instance = settingsInstance
        instance
            ?: throw Exception("should call initialize function first")
        return instance
    }

    @JvmStatic
    fun getClassroomCoreSettings(): ClassroomCoreSettings {
        return getIndividualManager().obtain(ClassroomCoreSettings::class.java)
    }

    fun initialize() {
        // Calls after the first return here without starting another refresh loop.
        if (settingsInstance != null) {
            return
        }
        val settings = IndividualSettingsManager.obtainManager("classroom_core_settings")
        // Assigned before refreshIfReady runs, because syncSettings reads settingsInstance and
        // does nothing while it is null.
        settingsInstance = settings
        settings.init(SettingsFactory)
        refreshIfReady()
    }

    private val doRefresh: () -> Unit = { refreshIfReady() }

    // Refreshes once both ids are set and the network is up, otherwise retries in 5 seconds
    private fun refreshIfReady() {
        val appId = ClassroomConfig.requireConfig().appProperty.appKey
        val aid = ClassroomConfig.requireConfig().appProperty.aid.toString()
        if (appId.isNotEmpty() &&
            aid.isNotEmpty() &&
            NetworkUtils.j(ClassroomConfig.requireConfig().context)
        ) {
            syncSettings()
        } else {
            mainHandler.postDelayed({ doRefresh() }, 5000)
        }
    }

    private fun syncSettings() {
        settingsInstance?.updateSettings(true)
    }

    private object SettingsFactory : LazyConfig {
        /**
         * Built lazily through LazyConfig. It needs ClassroomConfig to be set, since requireConfig
         * is called here and in refreshIfReady.
         */
        override fun create(): SettingsConfig {
            val builder = SettingsConfig.Builder()
            builder.context(ClassroomConfig.requireConfig().context.applicationContext)
            builder.requestService(SettingsFetcher())
            return builder.build()
        }
    }
}
