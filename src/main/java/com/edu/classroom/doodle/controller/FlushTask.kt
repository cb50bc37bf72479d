/*
 * Runnable that, when run, asks the manager to switch to the board doodleId, passing kind as the
 * second argument.
 */
package com.edu.classroom.doodle.controller

internal class FlushTask(val kind: String, val manager: DoodleManager, val doodleId: String) : Runnable {
    override fun run() {
        manager.switchBoard(this.doodleId, kind)
    }
}
