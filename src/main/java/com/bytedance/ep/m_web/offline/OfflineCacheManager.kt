/*
 * One manager per process, created with the companion object. Its OfflineCache, rooted at
 * files/web_offline, is built lazily on the first getOfflineCache, so the application context must
 * be available by then.
 */
package com.bytedance.ep.m_web.offline

import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.hybrid.offline.OfflineCache
import java.io.File

/**
 * The offline pages kept on the device (files/web_offline/{host}/{path}), served to the browser in
 * place of the network.
 */
class OfflineCacheManager private constructor() {

    private val cache: OfflineCache by lazy {
        OfflineCache(File(ContextSupplier.applicationContext.filesDir, "web_offline"))
    }

    fun getOfflineCache(): OfflineCache = cache

    companion object {
        private val instance = OfflineCacheManager()

        @JvmStatic
        fun getInstance(): OfflineCacheManager = instance
    }
}
