/*
 * Service contract: init receives the application, and registerMethodChannel receives a Flutter
 * PluginRegistry to register channels on.
 */
package com.bytedance.ep.i_im

import android.app.Application

import com.bytedance.news.common.service.manager.IService

import io.flutter.plugin.common.PluginRegistry

interface IIMService : IService {
    fun init(application: Application)
    fun registerMethodChannel(registry: PluginRegistry)
}
