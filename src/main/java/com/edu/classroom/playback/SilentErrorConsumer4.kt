/*
 * Rx error handler that ignores any Throwable passed in; its single shared instance keeps no
 * state.
 */
package com.edu.classroom.playback

import io.reactivex.functions.Consumer

internal class SilentErrorConsumer4: Consumer<Throwable> {
    companion object {
            val instance = SilentErrorConsumer4()
        }
    override fun accept(t: Throwable) {
            // Errors are intentionally ignored.
        }
}
