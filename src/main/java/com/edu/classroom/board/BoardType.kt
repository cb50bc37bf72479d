/*
 * Selects which setup initDoodleView applies to a doodle container.
 */
package com.edu.classroom.board

internal enum class BoardType {
    DOODLE,
    BLACKBOARD,
    CURSOR
}
