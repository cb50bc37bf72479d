package com.edu.classroom.follow.control.state

/**
 * Nothing of the follow reading is shown.
 */
object HiddenState : FollowState2()
