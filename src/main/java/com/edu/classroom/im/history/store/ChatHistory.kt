/*
 * Reports the current wall clock in epoch milliseconds as a decimal string; init and release do
 * nothing.
 */
package com.edu.classroom.im.history.store

import com.edu.classroom.im.history.ImConfig
import javax.inject.Inject

/**
 * Chat time of a live class: the history is read back from the present moment.
 */
class ChatHistory @Inject constructor() : ImConfig {
    override fun getCurrentTime(): String = System.currentTimeMillis().toString()

    override fun init() {
    }

    override fun release() {
    }
}
