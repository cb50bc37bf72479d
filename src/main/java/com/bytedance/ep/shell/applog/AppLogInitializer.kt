/*
 * Starts the app log service with a config whose values are read when the service asks for them.
 * Any Throwable during setup is logged rather than rethrown, so app log failure never stops the
 * caller. The config reports logging enabled only while tourist mode is on, reads its secret from
 * TtProperties and supplies app info from AppInfoHolder.
 */
package com.bytedance.ep.shell.applog

import android.content.Context
import com.bytedance.ep.logservice.AppLogService
import com.bytedance.ep.logservice.config.AppInfo2
import com.bytedance.ep.logservice.config.AppLogConfig as BaseAppLogConfig
import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.TtProperties
import com.bytedance.ep.utils.log.Logger

object AppLogInitializer {
    fun initAppLog(context: Context, isDebug: Boolean) {
        try {
            AppLogService.initAppLog(isDebug, AppLogConfig(context))
        } catch (e: Throwable) {
            Logger.e("AppLogInitializer", "app log init failed", e)
        }
    }

    class AppLogConfig(private val context: Context) : BaseAppLogConfig {
        override fun isLogEnabled(): Boolean {
            // This is re-read from the persisted tourist flag on every call, so toggling
            // TouristMode changes what this reports.
            return TouristMode.isTouristMode()
        }

        override fun getAppSecret(): String {
            // The value comes from the "release_build" property, and an empty string is returned
            // when that property is absent.
            return TtProperties.inst(context).getString("release_build", "")
        }

        override fun getAppContext(): AppInfo2 {
            return AppInfoHolder.getAppInfo()
        }

        override fun getContext(): Context {
            return context
        }
    }
}
