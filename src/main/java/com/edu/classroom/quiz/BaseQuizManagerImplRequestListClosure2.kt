package com.edu.classroom.quiz

/**
 * Factory for an empty request set; LinkedHashSet drops duplicate requests and keeps insertion
 * order.
 */
internal object BaseQuizManagerImplRequestListClosure2 : kotlin.jvm.functions.Function0<MutableSet<com.edu.classroom.quiz.BaseQuizManagerImpl.QuizRequest>> {
    override fun invoke(): MutableSet<com.edu.classroom.quiz.BaseQuizManagerImpl.QuizRequest> {
        return LinkedHashSet()
    }
}
