/*
 * Service contract for live rooms: init receives the application, and rooms can be entered by
 * classroom id with an optional TeachLogger and Bundle, or created.
 */
package com.bytedance.ep.i_live_broadcast

import android.app.Application
import android.content.Context
import android.os.Bundle

import com.bytedance.news.common.service.manager.IService

import classroom.scene.log.TeachLogger

/**
 * 直播间功能
 */
interface ILiveBroadcastService : IService {
    fun init(app: Application)
    fun enterLiveBroadcastRoom(context: Context, classroomId: String, listener: TeachLogger?, bundle: Bundle?)
    fun createLiveBroadcastRoom(context: Context, bundle: Bundle?)
}
