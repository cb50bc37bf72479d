/*
 * Service contract that takes a PushHelper in init and also receives activity lifecycle, JSON
 * settings and foreground or background switch events.
 */
package com.bytedance.ep.i_push

import com.bytedance.news.common.service.manager.IService

import org.json.JSONObject

interface IPushService : IService {
    fun init(helper: PushHelper)
    fun initRedBadge()
    fun onActivityPaused()
    fun onActivityResumed()
    fun start()
    fun updateSettings(settings: JSONObject?)
    fun onAppBackgroundSwitch(isBackground: Boolean)
}
