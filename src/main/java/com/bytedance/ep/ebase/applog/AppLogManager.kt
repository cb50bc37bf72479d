/*
 * Listens for AppLog config updates and reacts as identifiers become available. Each update with a
 * non-empty server device id stores that id in CurrentStore. If AppLog.B0() is also non-empty, it
 * copies the device and install ids into the b.f().e() config, registers SettingsListener, fetches
 * settings asynchronously and starts the push service. The companion holds a lazily created
 * singleton.
 */
package com.bytedance.ep.ebase.applog

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.bytedance.bdturing.b
import com.bytedance.ep.analytics.CurrentStore
import com.bytedance.ep.ebase.settings.SettingsListener
import com.bytedance.ep.i_push.IPushService
import com.bytedance.ep.logservice.AppLogService
import com.bytedance.ep.settings.SettingManager
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.log.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.common.applog.AppLog
import org.json.JSONObject

@SuppressLint("CI_StaticFieldLeak", "StaticFieldLeak")
class AppLogManager : AppLog.j {

    companion object {
        private const val TAG = "a"

        @Volatile
        private var instance: AppLogManager? = null

        /**
         * Returns null until getInstance(context) has run once.
         */
        fun getInstance(): AppLogManager? {
            return instance
        }

        private fun setInstance(instance: AppLogManager?) {
            Companion.instance = instance
        }

        fun init(context: Context) {
        }

        /**
         * Double-checked locking. The second check inside the lock stops two threads that both saw
         * null from each creating an instance, and only the creating thread calls init.
         */
        fun getInstance(context: Application): AppLogManager {
            if (getInstance() == null) {
                synchronized(AppLogManager::class.java) {
                    if (getInstance() == null) {
                        setInstance(AppLogManager())
                        init(context)
                    }
                }
            }
            // Not null here, because the instance is set inside the lock above and the shown code
            // never clears it.
            return getInstance()!!
        }
    }

    /**
     * 1. did成功后更新到CurrentStore
     * 2. did和iid成功后更新bdTuringConfig
     */
    @Synchronized
    private fun onDeviceIdAcquired() {
        Logger.i(TAG, "handleDidAcquired")
        // Called only after onConfigUpdate has found this id non-empty.
        val deviceId = AppLog.getServerDeviceId()
        CurrentStore.setValue(deviceId)
    }

    @Synchronized
    private fun onDeviceAndInstallIdAcquired() {
        Logger.i(TAG, "handleDidAndIIdAcquired")

        val bdTuringConfig = b.f().e()
        // When the config is null, only the id copy is skipped. Settings and push still start
        // below.
        bdTuringConfig?.let {
            // A missing AppLogService API gives an empty string, so the setter is still called.
            val deviceId = AppLogService.getApi()?.getDeviceId() ?: ""
            it.setDeviceId(deviceId)
            val installId = AppLogService.getApi()?.getInstallId() ?: ""
            it.setInstallId(installId)
        }

        SettingManager.getInstance().addListener(SettingsListener)
        SettingManager.getInstance().fetchSettingsAsync(ContextSupplier.applicationContext)

        ServiceManager.getService(IPushService::class.java)?.start()
    }

    override fun onConfigUpdate() {
        // The install-id branch is nested, so it runs only when the device id is present too.
        if (!TextUtils.isEmpty(AppLog.getServerDeviceId())) {
            onDeviceIdAcquired()
            if (!TextUtils.isEmpty(AppLog.B0())) {
                onDeviceAndInstallIdAcquired()
            }
        }
    }

    override fun a(json: JSONObject?) {
    }

    override fun b(value: Boolean) {
    }

}
