/*
 * Ballot states; Unknown also covers any FSM status that has no mapping.
 */
package com.edu.classroom.tools.ballot

enum class BallotStatus {
    Unknown,
    BallotBegin,
    BallotEnd,
    BallotClose
}
