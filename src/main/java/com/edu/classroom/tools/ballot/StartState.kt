/*
 * Ballot start state holding the ballot id and option count, with equals, hashCode and toString
 * built from both fields.
 */
package com.edu.classroom.tools.ballot

class StartState(
    private var ballotId: String = "",
    private var optionCount: Int = 0
) : BallotState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartState) return false
        if (this.ballotId != other.ballotId) return false
        if (optionCount != other.optionCount) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes exactly the two fields equals compares, so equal start states always give equal
        // hashes.
        var result = ballotId.hashCode()
        result = 31 * result + optionCount
        return result
    }

    override fun toString(): String {
        return "startState(ballotId=$ballotId, option_cnt=$optionCount)"
    }

}
