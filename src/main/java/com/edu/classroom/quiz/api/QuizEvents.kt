/*
 * Sends quiz log events through the shared QuizLogger instance, and turns a quiz status change
 * into an on/off event before sending it.
 */
package com.edu.classroom.quiz.api

import android.os.Bundle
import com.edu.classroom.courseware.api.provider.QuizLogger

object QuizEvents {
    fun send(msg: String, bundle: Bundle? = null) {
        QuizLogger.INSTANCE.i(msg, bundle)
    }

    /**
     * 上报课件端页面状态
     */
    fun reportStatus(status: QuizStatus) {
        val bundle = Bundle().apply {
            // Only QuizBegin reports "on"; every other status, including QuizSeek and QuizEnded,
            // reports "off".
            putString("status", if (status == QuizStatus.QuizBegin) "on" else "off")
        }
        send("quiz_status_changed", bundle)
    }
}
