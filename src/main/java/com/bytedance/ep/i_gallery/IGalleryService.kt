/*
 * Declares how a gallery opens with GalleryParams, either from a Context or from an Activity
 * awaiting a result under requestCode, and registers a Flutter plugin.
 */
package com.bytedance.ep.i_gallery

import android.app.Activity
import android.content.Context
import com.bytedance.news.common.service.manager.IService
import io.flutter.plugin.common.PluginRegistry

interface IGalleryService : IService {
    fun startGallery(context: Context, params: GalleryParams)

    fun startGalleryForResult(activity: Activity, params: GalleryParams, requestCode: Int)

    fun register(registry: PluginRegistry)
}
