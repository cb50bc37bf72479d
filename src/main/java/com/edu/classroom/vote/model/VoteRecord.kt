package com.edu.classroom.vote.model

import com.edu.classroom.vote.VoteStatus

/**
 * The user's own record of one vote: whether it was submitted and what was chosen.
 */
data class VoteRecord(val status: VoteStatus, val selectOptions: List<Int>)
