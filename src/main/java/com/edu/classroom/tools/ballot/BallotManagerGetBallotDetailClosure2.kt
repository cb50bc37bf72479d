/*
 * Handles a failed getBallotDetail call by logging the error and then passing it to the caller's
 * callback.
 */
package com.edu.classroom.tools.ballot

internal class BallotManagerGetBallotDetailClosure2(
    private val onFailed: Function1<Throwable, Unit>?
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        BallotLogger.INSTANCE.error("getBallotDetail error", error)
        onFailed?.invoke(error)
    }
}
