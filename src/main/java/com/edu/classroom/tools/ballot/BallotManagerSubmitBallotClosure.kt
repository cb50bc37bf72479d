/*
 * Handles a successful submitBallot call. The caller gets the response first; then the manager
 * stores the returned statistic and reports the end.
 */
package com.edu.classroom.tools.ballot

import edu.drariza.ballot.SubmitBallotResponse

internal class BallotManagerSubmitBallotClosure(
    private val manager: BallotManager,
    private val onSuccess: Function1<SubmitBallotResponse, Unit>?,
    private val options: List<Int>
) : Function1<SubmitBallotResponse, Unit> {
    override fun invoke(response: SubmitBallotResponse) {
        onSuccess?.invoke(response)
        manager.ballotStatistic = response.ballot_statistic
        // The first submitted option becomes the selected index.
        manager.notifyBallotEnd(manager.ballotData!!.option_cnt, options[0], response.ballot_statistic)
    }
}
