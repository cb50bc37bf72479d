/*
 * Callback that reports interactive page liveness to the listener.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

/**
 * Told when an interactive page becomes alive (shown, its sound on) or not; forceSend passes the
 * status on even when it has not changed.
 */
interface LegoPageAliveListener {
    /**
     * forceSend defaults to false, so repeated calls with the same status can be skipped.
     */
    fun updatePageAliveStatus(alive: Boolean, forceSend: Boolean = false)
}
