package com.edu.classroom.message

import com.edu.classroom.base.log.Logger2

/**
 * Logger of the classroom message managers, repositories and fetchers.
 */
object MessageLogger : Logger2("message")
