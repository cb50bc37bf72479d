package com.edu.classroom.vote

/**
 * 标记投票状态
 */
data class startState(
    var roomId: String,
    var voteId: String?,
    var rightOption: List<Int>?,
    var optionCount: Int?,
) : VoteState()
