/*
 * Factory that returns a new, empty LinkedHashSet of manager Request values on each call, which
 * keeps insertion order and drops equal duplicates.
 */
package com.edu.classroom.quiz

internal object BaseQuizManagerImplRequestListClosure2 : () -> MutableSet<com.edu.classroom.quiz.BaseQuizManagerImpl.Request> {
    override fun invoke(): MutableSet<com.edu.classroom.quiz.BaseQuizManagerImpl.Request> {
        return LinkedHashSet()
    }
}
