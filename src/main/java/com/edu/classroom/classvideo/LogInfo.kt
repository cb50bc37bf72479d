/*
 * Pairs a log message with the classroom player it concerns.
 */
package com.edu.classroom.classvideo

import com.edu.classroom.base.player.ClassroomPlayer

data class LogInfo(
    val msg: String,
    val player: ClassroomPlayer
)
