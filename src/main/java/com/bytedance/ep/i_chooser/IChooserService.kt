/*
 * Declares a media chooser service, found through IService, that captures pictures, lists recent
 * media, opens a multi-select picker, previews items and registers a Flutter plugin. Activity and
 * ChooserParams arguments are nullable.
 */
package com.bytedance.ep.i_chooser

import android.app.Activity
import android.content.Context
import com.bytedance.news.common.service.manager.IService
import io.flutter.plugin.common.PluginRegistry

interface IChooserService : IService {
    fun init(context: Context)

    fun takePicture(activity: Activity?, params: ChooserParams?)

    /**
     * Returns media from beginTime onward, capped by limitSize, including video only when hasVideo
     * is set; null is allowed.
     */
    fun getRecentMedias(beginTime: Long, limitSize: Int, hasVideo: Boolean): List<IChooserModel>?

    /**
     * 显示多选相册
     * */
    fun selectPublishChooser(activity: Activity?, params: ChooserParams?, extra: Map<*, *>? = null)

    fun clearSelectState()

    fun refreshMedias()

    fun closeMediaChooser()

    fun previewImages(activity: Activity?, models: List<IChooserModel>?, position: Int)

    fun previewVideo(activity: Activity?, model: IChooserModel?)

    fun registerChooserPlugin(registrar: PluginRegistry?)

    fun getMaxVideoDuration(): Long

    fun getMinVideoDuration(): Long
}
