/*
 * Contract that yields retry intervals one at a time and can be cleared.
 */
package com.edu.classroom.base.authorization

interface RetryStrategy {

    fun nextRetryInterval(): Long

    fun clear()
}
