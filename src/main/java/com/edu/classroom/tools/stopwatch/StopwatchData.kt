/*
 * Immutable snapshot of one stopwatch update: state, id, timing and two corner positions.
 */
package com.edu.classroom.tools.stopwatch

data class StopwatchData(
    val state: StopwatchState,
    val id: String,
    val beginTimeStamp: Long,
    val duration: Long,
    val topLeft: StopwatchPosition2,
    val bottomRight: StopwatchPosition2
)
