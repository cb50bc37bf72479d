/*
 * Declares a service for classroom work. It sets up the classroom SDK from an Application and
 * VBoostConfig, and takes notices about room exit, feedback success, lesson status and user-name
 * changes.
 */
package com.bytedance.ep.i_classroom

import android.app.Application
import android.ss.com.vboost.VBoostConfig
import com.bytedance.news.common.service.manager.IService

interface IClassroomService : IService {

    fun initClassroomSDK(application: Application, config: VBoostConfig)

    fun notifyClassroomExit(roomId: Long)

    fun notifyFeedbackSuccess(roomId: Long)

    fun notifyLessonRoomStatus(roomId: Long, exitCode: Int, code: Int)

    fun onUserNameModified()

}
