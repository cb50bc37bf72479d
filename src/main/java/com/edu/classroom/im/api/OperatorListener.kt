/*
 * A single-method callback handed one Operator per chat-list change.
 */
package com.edu.classroom.im.api

/**
 * Receives the changes to the chat list it listens to.
 */
interface OperatorListener {
    fun onOperation(operator: Operator)
}
