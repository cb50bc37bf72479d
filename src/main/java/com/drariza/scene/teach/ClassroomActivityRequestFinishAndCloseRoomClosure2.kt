/*
 * Failure callback for finishing and closing the room: it logs the throwable, then forwards it
 * unchanged to onFailed.
 */
package com.drariza.scene.teach

import com.drariza.scene.teach.log.TeachLog

internal class ClassroomActivityRequestFinishAndCloseRoomClosure2(private val onFailed: (Throwable) -> Unit) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        TeachLog.i("requestFinishAndCloseRoom onFailed=$throwable")
        onFailed(throwable)
    }
}
