/*
 * Supplies the log service with one lazily created AppInfo2 instance, built under double-checked
 * locking on a volatile field. The implementation copies nothing at creation; each getter reads
 * AppConfig or ContextSupplier when called, so later config changes show through. AB client, AB
 * version, AB feature and locale are always empty, the AB flag is always 0, and the app key
 * returns the same channel value as getChannel.
 */
package com.bytedance.ep.shell.applog

import android.content.Context
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.logservice.config.AppInfo2
import com.bytedance.ep.utils.ContextSupplier

object AppInfoHolder {
    fun getAppInfo(): AppInfo2 {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from each creating one.
        if (cachedAppInfo == null) {
            synchronized(AppInfoHolder::class.java) {
                if (cachedAppInfo == null) {
                    cachedAppInfo = AppInfoImpl()
                }
            }
        }
        return cachedAppInfo!!
    }

    /**
     * Volatile ensures a thread that sees a non-null value also sees a fully constructed
     * AppInfoImpl.
     */
    @Volatile
    private var cachedAppInfo: AppInfo2? = null

    private class AppInfoImpl : AppInfo2 {
        override fun getVersionCode(): Int {
            return AppConfig.versionCode
        }

        override fun getManifestVersionCode(): Int {
            return AppConfig.packageVersionCode
        }

        override fun getUpdateVersionCode(): Int {
            return AppConfig.updateVersionCode
        }

        override fun getVersion(): String {
            return AppConfig.versionName
        }

        override fun getChannel(): String {
            return AppConfig.channel
        }

        override fun getAbClient(): String {
            return ""
        }

        override fun getAppLocale(): String {
            return ""
        }

        override fun getAid(): Int {
            return AppConfig.id
        }

        override fun getAbVersion(): String {
            return ""
        }

        override fun getAbFlag(): Long {
            return 0L
        }

        override fun getContext(): Context {
            return ContextSupplier.applicationContext
        }

        override fun getAppName(): String {
            return AppConfig.internalName
        }

        override fun getAbFeature(): String {
            return ""
        }

        /**
         * The app key is the channel string, identical to getChannel.
         */
        override fun getAppKey(): String {
            return AppConfig.channel
        }
    }
}
