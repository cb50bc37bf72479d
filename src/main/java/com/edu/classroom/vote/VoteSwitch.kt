/*
 * Enumerates vote phases from beginning through ending, closing and hiding.
 */
package com.edu.classroom.vote

/**
 * 投票开关
 */
enum class VoteSwitch {
    VoteBegin,
    VoteSubmitted, // 表示投票已提交
    VoteEnd,
    VoteClose,
    VoteHide,
    Unspecified
}
