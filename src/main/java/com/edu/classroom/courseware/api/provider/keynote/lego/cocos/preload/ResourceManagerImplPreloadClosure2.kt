/*
 * Adapts a downloaded file callback into a call to ResourceManagerImpl.unzipDownloadedFile,
 * passing along the request URL, the optional preload callback and the download way.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import com.edu.classroom.base.preload.callback.PreloadCallback
import java.io.File

internal class ResourceManagerImplPreloadClosure2(
    private val requestUrl: String,
    private val preloadCallback: PreloadCallback?,
    private val downloadWay: String
) :
    ((File) -> Unit) {
    override fun invoke(result: File) {
        // The downloaded file comes first, followed by the three values captured when this object
        // was built.
        ResourceManagerImpl.unzipDownloadedFile(result, requestUrl, preloadCallback, downloadWay)
    }
}
