/*
 * Service contract whose init receives the application and a HomeworkStateListener, and whose
 * notification gives omitted arguments non-null defaults.
 */
package com.bytedance.ep.i_homework

import android.app.Application

import com.bytedance.news.common.service.manager.IService

interface IHomeworkService : IService {
    fun init(app: Application, listener: HomeworkStateListener)
    fun notifyStateToFlutter(channel: Long, state: Int? = 0, answer: String? = "", submit: String? = "", endLocked: Boolean? = false)
}
