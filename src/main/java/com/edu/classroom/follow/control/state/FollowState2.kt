/*
 * Sealed root of the follow-reading states; ContentState, StopState and TextState extend it.
 */
package com.edu.classroom.follow.control.state

sealed class FollowState2
