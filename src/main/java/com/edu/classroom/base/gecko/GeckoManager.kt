/*
 * Sets up the Gecko client once per process: initGecko validates the classroom config, builds a
 * GeckoConfig and checks updates for the configured access key. It then initializes the offline
 * cache and, for signed-in users, the debug tool. The initialized flag is the shared guard, and
 * once it is true initGecko returns at once. When the app id is empty, a countdown timer retries
 * initGecko for ten seconds and reports status 1 if initialization still has not happened.
 * GeckoUpdateListener turns update callbacks into logs and monitor reports, and switches the cache
 * off on version-check or update failure.
 */
package com.edu.classroom.base.gecko

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Pair
import com.bytedance.geckox.model.UpdatePackage
import com.edu.classroom.base.config.ClassroomConfig
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject
import java.io.File

/**
 * gecko 初始化和配置
 */
object GeckoManager {
    /**
     * Set before any client work, so re-entry through the timer or ensureInitialized stops at the
     * first check.
     */
    private var initialized = false
    private val retryGeckoTimer by lazy {
        // With 10000 ms total and a 2000 ms interval, onTick fires about every two seconds, which
        // gives roughly five retries before onFinish.
        object : CountDownTimer(10000, 2000) {// total and interval
            override fun onTick(millis: Long) {
                if (initialized) {
                    // Stops further ticks as soon as initialization has succeeded.
                    cancel()
                } else {// retry
                    initGecko()
                }
            }

            /**
             * Runs when the ten seconds elapse; status 1 is reported only if every retry failed.
             */
            override fun onFinish() {
                if (!initialized) {
                    GeckoMonitor.reportInitResult(1) // 重试结束仍未初始化
                }
                cancel()
            }
        }
    }
    /**
     * Keeps repeated failed retries from restarting the timer; nothing here resets it, so the
     * timer starts at most once.
     */
    private var retryScheduled = false

    /**
     * Read on each access, so each use sees the current ClassroomConfig.
     */
    private val classroomConfig get() = ClassroomConfig.requireConfig()

    /**
     * Needs a non-empty app id string and an enabled Gecko config; initGecko reuses the app id
     * half to tell "disabled" apart from "not ready yet".
     */
    private fun isConfigValid(config: ClassroomConfig): Boolean {
        return config.appProperty.aid.toString().isNotEmpty()
                && config.geckoConfig.enable()
    }

    /**
     * A null channel or access key is stored as an empty string, so these keys never hold null.
     */
    private fun putUpdatePackageInfo(updatePackage: UpdatePackage, bundle: Bundle) {
        bundle.putString("chanel", updatePackage.channel ?: "")
        bundle.putLong("version", updatePackage.version)
        bundle.putString("accessKey", updatePackage.accessKey ?: "")
    }

    private fun createUpdateListener(group: String): com.bytedance.geckox.listener.UpdateListener = GeckoUpdateListener(group)

    private fun startRetryTimer() {
        if (!retryScheduled) {
            retryGeckoTimer.start()
            retryScheduled = true
        }
    }

    /**
     * Reports whether init had already happened before this call: the first call runs initGecko
     * and returns false even if that run succeeds, and later calls return true.
     */
    fun ensureInitialized(): Boolean {
        if (!initialized) {
            initGecko()
            return false
        }
        return true
    }

    fun initGecko() {
        if (initialized) {
            return
        }
        // The switch is forced on during the checks, and the invalid-config branch turns it back
        // off before returning.
        GeckoCacheSwitch.setEnabled(true) // 初始化期间先打开缓存开关
        if (!isConfigValid(classroomConfig)) {
            // A present app id means Gecko is disabled in config, so retrying cannot help and the
            // manager marks itself done. An empty app id may just not be set yet, so a retry is
            // scheduled instead.
            if (classroomConfig.appProperty.aid.toString().isNotEmpty()) {
                initialized = true // 标志为已初始化，不再重试
            } else {
                startRetryTimer() // 一段时间后再次尝试初始化
            }
            GeckoCacheSwitch.setEnabled(false) // 结束，恢复状态
            return
        }

        initialized = true // 标志为已初始化，不再重试

        // If the switch reads off at this point, status 2 is reported and no client is created;
        // initialized stays true, so this path is not retried.
        if (!GeckoCacheSwitch.enabled) {
            GeckoMonitor.reportInitResult(2) // 缓存开关已关闭
            return
        }

        val config = classroomConfig.geckoConfig
        val builder = com.bytedance.geckox.GeckoConfig.Builder(classroomConfig.context)
        builder.defaultChannelVersion(config.channelVersionDefault())
        builder.appId(classroomConfig.appProperty.aid.toString())
        builder.appVersion(classroomConfig.appProperty.appVersion.toString())
        builder.channels(*config.channels.toTypedArray())
        builder.accessKey(config.accessKey)

        val dir = File(GeckoOfflineCache.getCacheDirectory())
        builder.resRootDir(dir)

        // Updates are not checked automatically on start; the explicit checkUpdate call below does
        // that.
        builder.checkOnStart(false)

        builder.statisticMonitor(GeckoEventCallback)// v3 event callback

        // A null host leaves the builder's own default.
        config.host?.let { builder.host(it) }

        val globalInstance = com.bytedance.geckox.GeckoClient.create(builder.build())
        // Only the one configured access key is checked, and it also serves as the listener's
        // group name in logs and reports.
        listOf(config.accessKey).forEach { key ->
            globalInstance.checkUpdate(key, createUpdateListener(key))
        }

        // 初始化离线缓存
        GeckoOfflineCache.initCache(classroomConfig)

        // The debug tool is set up only when a user id is present.
        if (classroomConfig.accountInfo.userId().isNotEmpty()) {
            GeckoDebugInitializer.initGeckoDebug(classroomConfig)
        }
    }

    /**
     * Each callback logs its event tagged with the group, and adds package details when the
     * package is non-null.
     */
    private class GeckoUpdateListener(private val group: String) : com.bytedance.geckox.listener.UpdateListener() {
        override fun onActivateFail(updatePackage: UpdatePackage?, e: Throwable?) {
            GeckoLogger.INSTANCE.error("geckoUpdateListener-onActivateFail", e, Bundle().apply {
                putString("group", group)
                updatePackage?.let { GeckoManager.putUpdatePackageInfo(it, this) }
            })
        }

        override fun onActivateSuccess(updatePackage: UpdatePackage?) {
            GeckoLogger.INSTANCE.info("geckoUpdateListener-onActivateSuccess", Bundle().apply {
                putString("group", group)
                updatePackage?.let { GeckoManager.putUpdatePackageInfo(it, this) }
            })
        }

        /**
         * Without a server version comparison the cache is treated as a miss, so the switch is
         * turned off and init status 3 is reported.
         */
        override fun onCheckServerVersionFail(map: Map<String, List<Pair<String, Long>>>?, e: Throwable?) {
            // 未比较版本，认为缓存不命中
            GeckoCacheSwitch.setEnabled(false)
            GeckoLogger.INSTANCE.error("geckoUpdateListener-onCheckServerVersionFail", e, Bundle().apply {
                putString("group", group)
            })
            GeckoMonitor.reportInitResult(3) // 版本检查失败
        }

        override fun onCheckServerVersionSuccess(map: Map<String, List<Pair<String, Long>>>?, updatePackageMap: Map<String, List<UpdatePackage>>?) {
            GeckoLogger.INSTANCE.info("geckoUpdateListener-onCheckServerVersionSuccess", Bundle().apply {
                putString("group", group)
            })
            // Status 0 is reported here only when no package needs updating; when packages do
            // exist, status 0 comes from onUpdateSuccess instead.
            if (updatePackageMap == null || updatePackageMap.isEmpty()) {
                GeckoMonitor.reportInitResult(0) // 没有需要更新的包
            }
        }

        override fun onClean(s: String?) {
            GeckoLogger.INSTANCE.info("geckoUpdateListener-onClean", Bundle().apply {
                putString("group", group)
                putString("chanel", s ?: "")
            })
        }

        override fun onDownloadFail(updatePackage: UpdatePackage?, e: Throwable?) {
            GeckoLogger.INSTANCE.error("geckoUpdateListener-onDownloadFail", e, Bundle().apply {
                putString("group", group)
                updatePackage?.let { GeckoManager.putUpdatePackageInfo(it, this) }
            })
        }

        override fun onDownloadSuccess(updatePackage: UpdatePackage?) {
            GeckoLogger.INSTANCE.info("geckoUpdateListener-onDownloadSuccess", Bundle().apply {
                putString("group", group)
                updatePackage?.let { GeckoManager.putUpdatePackageInfo(it, this) }
            })
        }

        /**
         * Turns the cache switch off, then reports init status 4 and update result 0 with version
         * 0.
         */
        override fun onUpdateFailed(channel: String?, e: Throwable?) {
            // 更新失败
            GeckoCacheSwitch.setEnabled(false)
            GeckoLogger.INSTANCE.error("geckoUpdateListener-onUpdateFailed", e, Bundle().apply {
                putString("group", group)
                putString("chanel", channel ?: "")
            })
            GeckoMonitor.reportInitResult(4)
            GeckoMonitor.reportUpdateResult(0, group, channel, 0)
        }

        override fun onUpdateFinish() {
            GeckoLogger.INSTANCE.info("geckoUpdateListener-onUpdateFinish", Bundle().apply {
                putString("group", group)
            })
        }

        override fun onUpdateStart(updatePackage: UpdatePackage?) {
            GeckoLogger.INSTANCE.info("geckoUpdateListener-onUpdateStart", Bundle().apply {
                putString("group", group)
                updatePackage?.let { GeckoManager.putUpdatePackageInfo(it, this) }
            })
        }

        /**
         * Reports init status 0 and update result 1 with the received channel and version.
         */
        override fun onUpdateSuccess(channel: String?, version: Long) {
            GeckoLogger.INSTANCE.info("geckoUpdateListener-onUpdateSuccess", Bundle().apply {
                putString("group", group)
                putString("chanel", channel ?: "")
                putLong("version", version)
            })
            GeckoMonitor.reportInitResult(0)
            GeckoMonitor.reportUpdateResult(1, group, channel, version) // 更新成功
        }

        override fun onUpdating(channel: String?) {
            GeckoLogger.INSTANCE.info("geckoUpdateListener-onUpdating", Bundle().apply {
                putString("group", group)
                putString("chanel", channel ?: "")
            })
        }
    }

    /**
     * Forwards every Gecko statistic event unchanged to AppLogNewUtils.onEventV3.
     */
    private object GeckoEventCallback : com.bytedance.geckox.statistic.EventCallback {
        override fun onEvent(event: String?, params: JSONObject?) {
            AppLogNewUtils.onEventV3(event, params)
        }
    }
}
