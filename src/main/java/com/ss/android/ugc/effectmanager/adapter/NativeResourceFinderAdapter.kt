/*
 * Plugs a ResourceFinder into the DownloadableModelSupportResourceFinder hooks, passing native
 * handles through unchanged to create and release the native finder.
 */
package com.ss.android.ugc.effectmanager.adapter

import com.bef.effectsdk.ResourceFinder
import com.ss.android.ugc.effectmanager.DownloadableModelSupportResourceFinder

class NativeResourceFinderAdapter(
    private val resourceFinder: ResourceFinder
) : DownloadableModelSupportResourceFinder() {
    override fun createNativeResourceFinder(handle: Long): Long {
        return resourceFinder.createNativeResourceFinder(handle)
    }

    override fun release(handle: Long) {
        resourceFinder.release(handle)
    }
}
