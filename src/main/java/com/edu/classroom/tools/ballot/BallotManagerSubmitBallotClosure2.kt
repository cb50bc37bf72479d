/*
 * Handles a failed submitBallot call, passing the error to the caller's callback without logging
 * it.
 */
package com.edu.classroom.tools.ballot

internal class BallotManagerSubmitBallotClosure2(
    private val onFailed: Function1<Throwable, Unit>?
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        onFailed?.invoke(error)
    }
}
