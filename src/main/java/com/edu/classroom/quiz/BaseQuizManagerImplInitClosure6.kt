/*
 * Passes non-null quiz fsm updates to handleFsm; a null update is dropped without touching any
 * state.
 */
package com.edu.classroom.quiz

import com.edu.classroom.message.fsm.CommonFieldData
import edu.drariza.quiz.QuizData

internal class BaseQuizManagerImplInitClosure6(
  private val impl: BaseQuizManagerImpl
) : (CommonFieldData<QuizData>?) -> Unit {
  override fun invoke(it: CommonFieldData<QuizData>?) {
    it?.let(impl::handleFsm)
  }
}
