package com.edu.classroom.base.preload.callback

import com.edu.classroom.base.log.Logger2

/**
 * Log lines of the preload tasks and their runner.
 */
object PreloadLogger : Logger2("preload")
