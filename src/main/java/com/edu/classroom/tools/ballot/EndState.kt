/*
 * Ballot end state holding the ballot id, option count, selected options and result statistic. The
 * hand-written equals and hashCode compare by value, so two states with the same four fields count
 * as equal.
 */
package com.edu.classroom.tools.ballot

import edu.drariza.ballot.BallotStatistic

/**
 * The default statistic is a fixed non-null sample, so a state built without that argument still
 * holds one; pass null to have none.
 */
class EndState(
    private var ballotId: String = "",
    private var optionCount: Int = 0,
    private var selectOptions: Int = 0,
    private var ballotStatistic: BallotStatistic? = BallotStatistic(
        "",
        100,
        100,
        listOf(30, 70)
    )
) : BallotState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndState) return false
        if (this.ballotId != other.ballotId) return false
        if (optionCount != other.optionCount || selectOptions != other.selectOptions || ballotStatistic != other.ballotStatistic) return false
        return true
    }

    override fun hashCode(): Int {
        var result = ballotId.hashCode()
        result = 31 * result + optionCount
        result = 31 * result + selectOptions
        // A null statistic hashes as 0, which fits equals treating two nulls as equal.
        result = 31 * result + (ballotStatistic?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "endState(ballotId=$ballotId, option_cnt=$optionCount, select_options=$selectOptions, ballotStatistic=$ballotStatistic)"
    }


}
