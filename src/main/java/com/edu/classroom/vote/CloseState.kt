package com.edu.classroom.vote

/**
 * The vote was closed without a result.
 */
class CloseState : VoteState()
