/*
 * Factory that returns a new, empty, mutable ArrayList of QuizInfo on each call.
 */
package com.edu.classroom.quiz

import com.edu.classroom.quiz.api.model.QuizInfo

internal object BaseQuizManagerImplQuizListClosure2 : () -> MutableList<QuizInfo> {
    override fun invoke(): MutableList<QuizInfo> {
        return ArrayList()
    }
}
