/*
 * Exposes the gallery as a singleton IGalleryService implementation. getInst hands the object to
 * the service lookup, register installs the Flutter channel handler, and the two start methods
 * forward unchanged to GalleryActivity's launchers.
 */
package com.bytedance.ep.m_gallery

import android.app.Activity
import android.content.Context

import com.bytedance.ep.i_gallery.GalleryParams
import com.bytedance.ep.i_gallery.IGalleryService
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory

import io.flutter.plugin.common.PluginRegistry

import kotlin.jvm.JvmStatic

object GalleryService : IGalleryService {

    @JvmStatic
    @ServiceImplFactory
    fun getInst(): GalleryService {
        return GalleryService
    }

    override fun register(registry: PluginRegistry) {
        GalleryMethodHandler.register(registry)
    }

    override fun startGallery(context: Context, params: GalleryParams) {
        GalleryActivity.start(context, params)
    }

    override fun startGalleryForResult(activity: Activity, params: GalleryParams, requestCode: Int) {
        GalleryActivity.startForResult(activity, params, requestCode)
    }
}
