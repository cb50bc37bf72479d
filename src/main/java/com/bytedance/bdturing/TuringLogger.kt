/*
 * Gates Android log output on a single level: each log method writes only when logLevel is at
 * least the matching Log priority.
 */
package com.bytedance.bdturing

import android.util.Log
import kotlin.jvm.JvmStatic

object TuringLogger {
    private var logLevel = 1
    @JvmStatic
    fun printException(e: Exception) {
        // The test here runs the other way from the log methods: stack traces print only below
        // Log.DEBUG, so with the level at 1 they print while logDebug returns early.
        if (logLevel < Log.DEBUG) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    val isVerbose: Boolean
        get() = logLevel > Log.ERROR

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) {
        if (logLevel < Log.DEBUG) {
            return
        }
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) {
        if (logLevel < Log.INFO) {
            return
        }
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun logWarn(tag: String?, msg: String?) {
        if (logLevel < Log.WARN) {
            return
        }
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun logError(tag: String?, msg: String?) {
        if (logLevel < Log.ERROR) {
            return
        }
        Log.e(tag, msg.toString())
    }
}
