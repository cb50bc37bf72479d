/*
 * Holds options for a single board.
 */
package com.edu.classroom.doodle.out

/**
 * Per-board options beside the shared DoodleConfig: the blackboard's text colour, whether the
 * board renders through a bitmap, and whether it is the laser cursor board.
 */
class DoodleOutInfo {
    var textColor: Int = 0
    /**
     * Null means the option was not set, so the caller decides.
     */
    var bitmapRender: Boolean? = null
    /**
     * Defaults to false, meaning an ordinary board.
     */
    var cursorMode: Boolean = false
}
