package com.edu.classroom.base.startup

import android.os.SystemClock

/**
 * Loaded once per process by Classroom's companion; its loading marks the classroom SDK's start.
 */
object StartupInitializer {
    /** When the classroom SDK was first loaded, in elapsed realtime milliseconds. */
    val loadedAt: Long = SystemClock.elapsedRealtime()
}
