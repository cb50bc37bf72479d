/*
 * Returns the first entry of Build.SUPPORTED_ABIS, or an empty string when the array is empty.
 */
package com.bytedance.ep.utils

import android.os.Build

/** The ABI the app runs as: the device's preferred one. */
object AbiHelper {
    @JvmStatic
    fun getHostAbi(): String = Build.SUPPORTED_ABIS.firstOrNull() ?: ""
}
