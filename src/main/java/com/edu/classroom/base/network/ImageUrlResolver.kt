/*
 * Resolves an image URI to a PNG URL by calling the image API and caches each successful result
 * per URI. The request blocks in execute, so it runs on whatever thread calls fetchString.
 */
package com.edu.classroom.base.network

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.imagex.api.ImageXApi
import edu.drariza.common.ImageType
import edu.drariza.common.MakeImageUrlRequest

class ImageUrlResolver : StringRequester {

    /**
     * Holds only URIs that resolved successfully, so misses are requested again on every call.
     */
    private val urlCache = mutableMapOf<String, String>()

    override suspend fun fetchString(url: String): String? {
        urlCache[url]?.let {
            return it
        }
        val request = MakeImageUrlRequest.Builder()
            .uri_list(listOf(url))
            .image_type(
                ImageType.ImageTypePNG
            )
            .build()
        val service = ClassroomConfig.requireConfig().networkService
        val resp = service.getService(ImageXApi::class.java)
            .getImageUrlByUri(request)
            .execute().body()
        // An empty url_map is treated like a missing body; otherwise the URL is looked up under
        // the exact requested URI.
        val imageUrl = resp?.url_map?.let {
            if (it.isEmpty()) {
                null
            } else {
                it
            }
        }?.get(url)
        if (imageUrl != null) {
            urlCache[url] = imageUrl
            return imageUrl
        }
        // When no URL is found, the method returns an empty string and caches nothing.
        return ""
    }
}
