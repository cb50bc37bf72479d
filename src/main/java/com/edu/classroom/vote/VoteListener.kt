/*
 * Five callbacks, one per vote state class, so each state has its own typed handler.
 */
package com.edu.classroom.vote

/**
 * Told each vote state once, as the fsm "vote" field and the user's own record move the vote on.
 */
interface VoteListener {
    fun onStart(state: startState)

    fun onSubmitted(state: submittedState)

    fun onEnd(state: endState)

    fun onClose(state: CloseState)

    fun onHide(state: HideState)
}
