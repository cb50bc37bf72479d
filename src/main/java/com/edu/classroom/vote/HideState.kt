package com.edu.classroom.vote

/**
 * The vote is taken off the screen (the playback reached its end).
 */
class HideState : VoteState()
