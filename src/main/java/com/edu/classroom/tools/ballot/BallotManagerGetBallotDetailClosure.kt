/*
 * Handles a successful getBallotDetail call. It forwards the response to the caller first. In
 * playback it then stores the statistic on the manager, ends the ballot with the given index and
 * caches both the index and the statistic for the ballot id.
 */
package com.edu.classroom.tools.ballot

import edu.drariza.ballot.GetBallotDetailResponse

internal class BallotManagerGetBallotDetailClosure(
    private val manager: BallotManager,
    private val onSuccess: Function1<GetBallotDetailResponse, Unit>?,
    private val index: Int,
    private val ballotId: String
) : Function1<GetBallotDetailResponse, Unit> {
    override fun invoke(response: GetBallotDetailResponse) {
        BallotLogger.INSTANCE.info("getBallotDetail success${response.ballot_statistic.option_cnt_list.toString()}")
        onSuccess?.invoke(response)
        if (manager.isPlaybackScene()) {
            manager.ballotStatistic = response.ballot_statistic
            manager.notifyBallotEnd(manager.ballotData!!.option_cnt, index, response.ballot_statistic)
            // A negative index means no choice, so nothing is cached.
            if (index >= 0) {
                manager.ballotIndexMap[ballotId] = index
                manager.ballotStatisticMap[ballotId] = response.ballot_statistic
            }
        }
    }
}
