// Stand-in for the JS bridge SDK (outside code): the bridge's log, written to android.util.Log.
package com.bytedance.sdk.bridge

import android.util.Log

object Logger {
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg ?: "")
    }

    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg ?: "")
    }
}
