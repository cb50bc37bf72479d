/*
 * Implements HomeworkStateListener by forwarding every state notification, with all arguments
 * unchanged and nulls included, to HomeworkPlugin.notifyStateToFlutter.
 */
package com.bytedance.ep.ebase.homework

import com.bytedance.ep.ebase.flutter.HomeworkPlugin
import com.bytedance.ep.i_homework.HomeworkStateListener

object HomeworkBridge: HomeworkStateListener {
    override fun notifyStateToFlutter(id: Long, state: Int?, sceneTriggerFrom: String?, questionId: String?, answerStatus: Boolean?) {
        HomeworkPlugin.notifyStateToFlutter(id, state, sceneTriggerFrom, questionId, answerStatus)
    }
}
