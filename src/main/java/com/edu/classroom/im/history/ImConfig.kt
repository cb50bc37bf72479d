/*
 * Supplies the chat's time position as a string, with init and release bracketing its use.
 */
package com.edu.classroom.im.history

/**
 * Where in the class the chat is: the chat timestamp the history is read back from.
 */
interface ImConfig {
    fun getCurrentTime(): String

    fun init()

    fun release()
}
