/*
 * Lists the two states of the laser cursor: closed or open.
 */
package com.edu.classroom.doodle.view

enum class CursorStatus {
    STATUS_CLOSE, STATUS_OPEN
}
