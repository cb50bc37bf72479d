package com.edu.classroom.quiz

import kotlinx.coroutines.CoroutineScope

// Publishes the submit status to the manager's observers.
internal class BaseQuizManagerImplSubmitQuizClosure3x1(
    private val callback: SubmitQuizResultCallback,
    private val status: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the closure only writes the captured status into the manager's
     * submitStatus.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback.manager.submitStatus.value = status
    }
}
