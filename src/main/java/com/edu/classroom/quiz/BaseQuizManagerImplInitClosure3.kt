/*
 * Applies a full record fetch. On success it replaces the quiz list and merges both record maps,
 * then settles done or rechecks readiness; a failed fetch changes nothing.
 */
package com.edu.classroom.quiz

import edu.drariza.quiz.GetUserFullQuizRecordResponse
import com.edu.classroom.quiz.api.model.QuizInfo

internal class BaseQuizManagerImplInitClosure3(
  private val impl: BaseQuizManagerImpl
) : (Result<Pair<GetUserFullQuizRecordResponse, List<QuizInfo>>>) -> Unit {
  override fun invoke(it: Result<Pair<GetUserFullQuizRecordResponse, List<QuizInfo>>>) {
    if (it.isSuccess) {
      // Only the list is cleared. Map entries for quizzes missing from the new response remain.
      impl.quizList.clear()
      it.getOrNull()?.let { pair ->
        pair.first.quiz_record_map?.let(impl.quizRecordMap::putAll)
        pair.first.user_quiz_record_map?.let(impl.userQuizRecordMap::putAll)
        impl.quizList.addAll(pair.second)
        // An empty list can never satisfy the readiness check, so done is latched.
        if (impl.quizList.isEmpty()) {
          impl.done = true
        } else {
          impl.checkQuizReady()
        }
      }
    }
  }
}
