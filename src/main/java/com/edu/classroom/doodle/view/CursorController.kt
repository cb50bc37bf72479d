/*
 * Interface for drawing the laser cursor.
 */
package com.edu.classroom.doodle.view

import edu.drariza.board.Point

/**
 * Draws the laser cursor from the remote points replayed to it.
 */
interface CursorController {
    /**
     * The caller sets the replay speed.
     */
    fun setSpeed(speed: Float)

    fun onPoint(penColor: Int, point: Point)

    fun clear()
}
