/*
 * End-of-vote state holding correct options, chosen options and an animation flag.
 */
package com.edu.classroom.vote

data class endState(
    var roomId: String,
    var voteId: String?,
    var rightOption: List<Int>?,
    var selectOptions: List<Int>?, // 表示已选（或已投）
    var withAnim: Boolean,
) : VoteState()
