/*
 * Factory that returns a new, empty LinkedHashMap from String to UserQuizRecord on each call, so
 * entries iterate in insertion order.
 */
package com.edu.classroom.quiz

import edu.drariza.quiz.UserQuizRecord

internal object BaseQuizManagerImplUserQuizRecordMapClosure2 : () -> MutableMap<String, UserQuizRecord> {
    override fun invoke(): MutableMap<String, UserQuizRecord> {
        return LinkedHashMap()
    }
}
