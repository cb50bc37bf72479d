/*
 * Prints the error's stack trace, then forwards it to onFailed if one was given.
 */
package com.edu.classroom.vote.repo

import io.reactivex.functions.Consumer

internal class VoteRecordErrorConsumer(private val onFailed: ((Throwable) -> Unit)?) :
        Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
        onFailed?.invoke(it)
    }
}
