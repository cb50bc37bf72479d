/*
 * Clears the view's syncing flag, so canTouch can allow touch again.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

internal class BaseQuizWebViewSyncLegoStatusWhenStartQuizInlinedLetLambda1(val view: BaseQuizWebView) : () -> Unit {
    override fun invoke() {
        view.syncing = false
    }
}
