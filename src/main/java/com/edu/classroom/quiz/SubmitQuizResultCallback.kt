/*
 * Turns a submit Result into one status number and hands it to a coroutine launched on the
 * manager's scope.
 */
package com.edu.classroom.quiz

import edu.drariza.quiz.SubmitQuizResponse
import kotlinx.coroutines.launch

// A submit's result: the server's error number, or -1 when the call failed, written to manager.submitStatus by
// BaseQuizManagerImplSubmitQuizClosure3x1.
internal class SubmitQuizResultCallback(
    val manager: BaseQuizManagerImpl
) : (Result<SubmitQuizResponse>) -> Unit {
    override fun invoke(it: Result<SubmitQuizResponse>) {
        // A failed call and a response without err_no both collapse to -1.
        manager.launch(block = BaseQuizManagerImplSubmitQuizClosure3x1(this, it.getOrNull()?.err_no?.value ?: -1))
    }
}
