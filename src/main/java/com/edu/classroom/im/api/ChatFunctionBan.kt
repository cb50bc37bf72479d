/*
 * Masks one bit: status 10 with flag 8 leaves 8, so the result is true.
 */
package com.edu.classroom.im.api

/**
 * Reads the chat ban status bits (see ImBanFlags: 1 user banned, 2 room banned, 8 group banned).
 */
object ChatFunctionBan {
    fun hasFlag(status: Int, flag: Int): Boolean = status and flag != 0
}
