/*
 * getProcessName first looks for the current pid among the running app processes. If it isn't
 * found, it falls back to Application.getProcessName on Android P and later, and otherwise returns
 * null. isMainProcess then compares that name with the package name.
 */
package com.edu.classroom.wschannel.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Tells the app's main process (named as the package) from its other processes.
 */
object ProcessUtils {
    @JvmStatic
    fun getProcessName(context: Context): String? {
        val pid = Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.let { return it.processName }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
    }

    /** A process whose name can't be read counts as the main one. */
    @JvmStatic
    fun isMainProcess(context: Context, processName: String?) =
        processName.isNullOrEmpty() || processName == context.packageName
}
