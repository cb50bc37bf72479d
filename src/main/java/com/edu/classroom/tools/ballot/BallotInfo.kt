/*
 * Pairs decoded ballot state-machine data with its ballot status.
 */
package com.edu.classroom.tools.ballot

import edu.drariza.ballot.BallotFsmData

data class BallotInfo(val data: BallotFsmData, val status: BallotStatus) {
}
