package com.edu.classroom.doodle.model

import com.edu.classroom.doodle.out.DoodleOutInfo
import edu.drariza.board.ActionType

class DoodleStore(doodleOutInfo: DoodleOutInfo? = null) {
    private val doodles = hashMapOf<String, Doodle>()
    var version = 0
        private set
    var pageHeight = 0
        private set
    var pageWidth = 0
        private set
    /**
     * Falls back to the shared config, so DoodleConfig must be initialized when no DoodleOutInfo
     * is given.
     */
    var isReadOnly: Boolean =
        doodleOutInfo?.bitmapRender ?: DoodleConfig.get().pressureSensitive

    /**
     * The laser cursor board: touches are sent as trace points.
     */
    val isEraserMode: Boolean = doodleOutInfo?.cursorMode ?: false
    var isPaused = false
    var isDirty = false
        private set
    var isActive = false
    var isLoaded = false
        private set

    val isActiveAndNotPaused: Boolean
        get() = isActive && !isPaused


    class Doodle(doodleId: String) {
        var actionType: ActionType = ActionType.ActionType_Stroke
            private set
    }

    fun getDoodle(doodleId: String): Doodle {
        // Locks on the class object, so all DoodleStore instances share this one lock.
        synchronized(DoodleStore::class.java) {
            // Creates the entry on first access, so the same id always returns the same Doodle.
            return doodles.getOrPut(doodleId) {
                Doodle(doodleId)
            }
        }
    }

    /**
     * Does not clear doodles, isLoaded or the page size.
     */
    fun reset() {
        version = 0
        isPaused = false
        isDirty = false
        isActive = false
    }

    /**
     * Sending pauses while the board is not editable; throttling after failed sends only marks
     * the store paused, the sender slows itself down.
     */
    fun isSendDisabled(): Boolean = !isActive

    fun setSendThrottled(throttled: Boolean) {
        isPaused = throttled
    }

    fun setPageSize(width: Int, height: Int) {
        pageHeight = height
        pageWidth = width
    }
}
