/*
 * Factory that returns a new, empty LinkedHashMap from String to QuizRecord on each call, so
 * entries iterate in insertion order.
 */
package com.edu.classroom.quiz

import edu.drariza.quiz.QuizRecord

internal object BaseQuizManagerImplQuizRecordMapClosure2 : () -> MutableMap<String, QuizRecord> {
    override fun invoke(): MutableMap<String, QuizRecord> {
        return LinkedHashMap()
    }
}
