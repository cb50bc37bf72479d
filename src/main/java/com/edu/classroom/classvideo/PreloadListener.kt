/*
 * Supplies the video engine's preloader with request strings for a video id. apiString builds the
 * play URL through VideoUrlBuilder and appends every given parameter, authString returns an empty
 * string, and onUsingUrlInfos only logs the URL infos it is handed. Each call logs its inputs
 * first.
 */
package com.edu.classroom.classvideo

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.edu.classroom.base.player.VideoUrlBuilder
import com.edu.classroom.classvideo.api.ClassVideoLog
import com.ss.ttvideoengine.PreloaderVidItemListener
import com.ss.ttvideoengine.model.VideoInfo

internal class PreloadListener : PreloaderVidItemListener {
    override fun apiString(
        params: Map<String, String>?,
        videoId: String?,
        apiVersion: Int
    ): String {
        ClassVideoLog.INSTANCE.i("videoId $videoId apiVersion $apiVersion")
        val url = VideoUrlBuilder.buildPlayUrl(videoId)
        val ub = UrlBuilder(url)
        // A null params map returns the bare play URL with no extra query parameters; otherwise
        // each entry is added in map iteration order.
        params?.forEach {
            ub.addParam(it.key, it.value)
        }
        return ub.build()
    }

    override fun authString(videoId: String?, apiVersion: Int): String {
        ClassVideoLog.INSTANCE.i("videoId $videoId apiVersion $apiVersion")
        return ""
    }

    override fun onUsingUrlInfos(urlInfos: MutableList<VideoInfo>?) {
        ClassVideoLog.INSTANCE.i("urlInfos ${urlInfos}")
    }
}
