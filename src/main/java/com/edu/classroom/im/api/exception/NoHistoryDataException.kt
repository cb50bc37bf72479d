/*
 * Exception with an optional message, which is null when none is passed.
 */
package com.edu.classroom.im.api.exception

class NoHistoryDataException(message: String? = null) : Exception(message)
