/*
 * Records whether the current user's vote has been submitted.
 */
package com.edu.classroom.vote

/**
 * 投票提交状态
 */
enum class VoteStatus {
    Committed,
    UnCommitted,
    Unspecified
}
