package com.edu.classroom.ui.framework

/**
 * Failed Result: value is null, and the cause is in error.
 */
class ErrorResult<T>(val error: Throwable) : Result<T>(null)
