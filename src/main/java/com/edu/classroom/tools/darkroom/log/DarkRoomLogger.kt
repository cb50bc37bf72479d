/*
 * Logger2 built with "dark", whose logMessage writes at info level.
 */
package com.edu.classroom.tools.darkroom.log

import com.edu.classroom.base.log.Logger2

object DarkRoomLogger : Logger2("dark") {
    fun logMessage(msg: String) {
        i(msg)
    }
}
