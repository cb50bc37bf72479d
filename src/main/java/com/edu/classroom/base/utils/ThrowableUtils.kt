/*
 * Maps a throwable to the error code that gets reported.
 */
package com.edu.classroom.base.utils

import com.edu.classroom.base.network.ApiServerException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The error code reported for a failure: the server's errno for a server error, a fixed negative
 * code for each kind of network failure, and defaultCode (or -1) for anything else.
 */
object ThrowableUtils {
    /**
     * UnknownHostException and SocketTimeoutException are IOExceptions, so they must be tested
     * before IOException. A timeout gives -3, and any other IO failure gives -4. A null throwable
     * gives defaultCode, or -1 when that is also null.
     */
    @JvmStatic
    fun getErrorCode(throwable: Throwable?, defaultCode: Int?): Int = when (throwable) {
        is ApiServerException -> throwable.errNo
        is UnknownHostException -> -2
        is SocketTimeoutException -> -3
        is IOException -> -4
        else -> defaultCode ?: -1
    }
}
