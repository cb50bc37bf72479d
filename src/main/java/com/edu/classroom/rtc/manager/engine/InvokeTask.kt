/*
 * Wraps a Kotlin lambda as a Runnable; run invokes it and drops its result.
 */
package com.edu.classroom.rtc.manager.engine

internal class InvokeTask(private val action: () -> Any?) : Runnable {

    override fun run() {
        action()
    }

}
