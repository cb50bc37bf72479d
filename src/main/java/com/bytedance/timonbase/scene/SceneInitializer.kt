/*
 * Runs one-time setup of foreground tracking for the app. initialize works out whether the app is
 * in the foreground right now, attaches ForegroundLifecycle to the application, and registers
 * activity lifecycle tracking that starts from that state. getLifecycle returns the
 * ForegroundLifecycle object itself.
 */
package com.bytedance.timonbase.scene

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.annotation.MainThread
import com.bytedance.timonbase.scene.lifecycle.ActivityLifecycleRegistry
import com.bytedance.timonbase.scene.lifecycle.ForegroundLifecycle
import java.util.concurrent.atomic.AtomicBoolean

object SceneInitializer {

    /**
     * This flag is set only after attach and register have both run, so a later call that sees
     * true returns at once.
     */
    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun getLifecycle(): ForegroundLifecycle {
        return ForegroundLifecycle
    }

    /**
     * 初始化场景采集器
     *
     * @param application Application 实例
     * @param isMultiProcess 是否有多个进程
     * @param isMainProcess 当前是否是主进程
     */
    @JvmStatic
    @MainThread
    fun initialize(
        application: Application,
        isMultiProcess: Boolean = true,
        isMainProcess: Boolean = false
    ) {
        if (initialized.get()) {
            return
        }
        synchronized(this) {
            val activityManager =
                application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // In multi-process mode, the app counts as foreground if a running process lists this
            // package with importance at or below IMPORTANCE_FOREGROUND, where lower numbers mean
            // more important.
            val isForeground = if (isMultiProcess) {
                activityManager?.runningAppProcesses?.firstOrNull {
                    it.pkgList.contains(application.packageName) &&
                            it.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                } != null
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above, any app task that has a base activity counts as foreground.
                activityManager?.appTasks?.firstOrNull {
                    it.taskInfo.baseActivity != null
                } != null
            } else {
                // 低版本无法读取任务信息，直接使用传入的值
                isMainProcess
            }
            ForegroundLifecycle.attach(application)
            ActivityLifecycleRegistry.register(application, isForeground)
            initialized.set(true)
        }
    }
}
