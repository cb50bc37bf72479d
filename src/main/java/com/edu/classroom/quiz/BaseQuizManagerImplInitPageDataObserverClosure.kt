/*
 * Tracks the page data version. The first version is only recorded, and any later change clears
 * the quiz list and requests a forced reload. A missing version counts as -1; for example,
 * versions 3 then 4 trigger one reload.
 */
package com.edu.classroom.quiz

import com.edu.classroom.quiz.api.QuizEvents
import edu.drariza.page.PageData

internal class BaseQuizManagerImplInitPageDataObserverClosure(
  private val impl: BaseQuizManagerImpl
) : (PageData) -> Unit {
  override fun invoke(it: PageData) {
    val newVersion = it.version ?: -1
    if (impl.pageVersion != -1 && impl.pageVersion != newVersion) {
      impl.quizList.clear()
      impl.requestSubject.onNext(BaseQuizManagerImpl.Request(impl.roomId, true))
      QuizEvents.send("page version update quizInfo")
    }
    impl.pageVersion = newVersion
  }
}
