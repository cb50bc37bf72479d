/*
 * Static helpers that pick the thread to run work on, test the OS level and read the app's
 * debuggable flag; each run helper runs the action inline, before returning, when the caller is
 * already on the wanted thread.
 */
package com.bytedance.ep.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Handler
import android.os.Looper

object AppUtils {

    @JvmStatic
    fun checkedAndroidQ(): Boolean {
        // True only above API 29, so a device on Q itself gets false.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
    }

    @JvmStatic
    fun runOnThread(action: Runnable) {
        // Called on the main thread, the action goes to CancelableTaskManager; on any other thread
        // it runs at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            CancelableTaskManager.inst().commit(action)
        } else {
            action.run()
        }
    }

    @JvmStatic
    fun runOnThread(action: () -> Unit) {
        runOnThread(Runnable { action() })
    }

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    @JvmStatic
    fun runOnUiThread(action: Runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(action)
        } else {
            action.run()
        }
    }

    @JvmStatic
    fun runOnUiThread(action: () -> Unit) {
        runOnUiThread(Runnable { action() })
    }

    fun isApkInDebug(context: Context): Boolean {
        return try {
            // Any exception while reading the flags reports false.
            val info: ApplicationInfo = context.applicationInfo
            (info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
            false
        }
    }
}
