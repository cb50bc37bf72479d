package com.edu.classroom.vote

/**
 * 投票状态
 */
sealed class VoteState
