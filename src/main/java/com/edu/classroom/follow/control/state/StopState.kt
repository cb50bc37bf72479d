/*
 * Stop state that requires only the follow level, because every other field has a default.
 */
package com.edu.classroom.follow.control.state

import edu.drariza.follow.FollowLevel

data class StopState(
        val level: FollowLevel,
        val resultType: Int = -1,
        val followId: String = "",
        val stimulateContent: String = "",
        val showResultErrorTip: Boolean = false
) : FollowState2()
