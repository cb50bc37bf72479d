/*
 * Reads the channel once from manifest meta-data and caches it, and derives debug mode from that
 * channel and the app's debuggable flag.
 */
package com.bytedance.ep.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * The distribution channel of this build, from the manifest's "CHANNEL" meta-data ("" when
 * missing). The "local_test" channel is the developers' own build.
 */
object ChannelUtil {
    private const val LOCAL_TEST = "local_test"
    private var channel: String? = null

    @JvmStatic
    fun getChannel(): String {
        channel?.let { return it }
        val context = ContextSupplier.applicationContext
        val value = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get("CHANNEL")?.toString()
        } catch (e: Exception) {
            null
        }
        // The empty result is cached too, so a missing key or a failed lookup is read only once.
        return (value ?: "").also { channel = it }
    }

    @JvmStatic
    fun isLocalTest(): Boolean = LOCAL_TEST == getChannel()

    @JvmStatic
    fun isDebugEnable(context: Context?): Boolean {
        // A null context counts as not debuggable, which leaves only the local_test channel to
        // enable debug.
        val debuggable = context != null && context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        return isLocalTest() || debuggable
    }
}
