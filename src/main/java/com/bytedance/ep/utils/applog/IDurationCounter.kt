/*
 * A contract for timers that start a count and return the elapsed time when stopped.
 */
package com.bytedance.ep.utils.applog

interface IDurationCounter {

    fun startCount()

    fun stopCount(): Long
}
