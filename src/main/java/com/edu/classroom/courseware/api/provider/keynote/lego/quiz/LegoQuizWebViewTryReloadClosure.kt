/*
 * Timeout callback for a LegoQuizWebView reload. It does nothing once the bridge is ready;
 * otherwise it hands the index to the quiz listener and logs the timeout.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import com.edu.classroom.courseware.api.provider.CoursewareLogger

internal class LegoQuizWebViewTryReloadClosure(private val view: LegoQuizWebView, private val index: Int) : () -> Unit {
    override fun invoke() {
        if (view.isLegoReady()) {
            return
        }
        view.quizListener?.setPage(index)
        CoursewareLogger.INSTANCE.i("${view.TAG} tryReload timeout index:$index")
    }
}
