/*
 * Converts fetched media URLs into a map with six fixed keys for Flutter, or replies null when the
 * request fails.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.IMError
import com.bytedance.im.sugar.multimedia.GetMediaUrlInfo
import io.flutter.plugin.common.MethodChannel

internal class MediaUrlMapCallback(private val result: MethodChannel.Result) :
  IRequestListener<GetMediaUrlInfo> {

  override fun onSuccess(getMediaUrlInfo: GetMediaUrlInfo?) {
    // A linked map keeps the keys in insertion order; if the info object is null, all six keys are
    // still sent, each mapped to null.
    val urlMap: MutableMap<String, Any?> = LinkedHashMap()
    urlMap["image_remote_url"] = getMediaUrlInfo?.imgObjectUrl
    urlMap["video_remote_url"] = getMediaUrlInfo?.videoUrl
    urlMap["audio_remote_url"] = getMediaUrlInfo?.audioUrl
    urlMap["image_thumb_url"] = getMediaUrlInfo?.imgThumbUrl
    urlMap["image_preview_url"] =  getMediaUrlInfo?.imgPreviewUrl
    urlMap["video_cover_url"] = getMediaUrlInfo?.videoCoverUrl
    result.success(urlMap)
  }

  override fun onFailure(e: IMError?) {
    result.success(null)
  }
}
