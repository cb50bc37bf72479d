/*
 * Two stopwatch states; every status except StopwatchOn maps to OFF.
 */
package com.edu.classroom.tools.stopwatch

enum class StopwatchState {
    STOPWATCH_STATE_ON,
    STOPWATCH_STATE_OFF
}
