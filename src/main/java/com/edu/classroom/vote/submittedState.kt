/*
 * State after the user submits, keeping chosen options alongside the option count.
 */
package com.edu.classroom.vote

data class submittedState(
    var roomId: String,
    var voteId: String?,
    var rightOption: List<Int>?,
    var optionCount: Int?,
    var selectOptions: List<Int>?, // 表示已选（或已投）
    ) : VoteState()
