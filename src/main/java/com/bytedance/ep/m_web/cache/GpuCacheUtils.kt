/*
 * Deletes the app_webview/GPUCache directory under the app's data directory, recursively. If the
 * directory is missing, the call changes nothing.
 */
package com.bytedance.ep.m_web.cache

import android.content.Context
import java.io.File

/**
 * The WebView's GPU shader cache, which a WebView update can leave unusable.
 */
object GpuCacheUtils {
    fun deleteGpuCache(context: Context) {
        File(context.applicationInfo.dataDir, "app_webview/GPUCache").deleteRecursively()
    }
}
