/*
 * Error callback that accepts the Throwable and does nothing with it.
 */
package com.edu.classroom.board.repo

internal object BoardProviderSetBoardPaintColorClosure2 : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
    }
}
