/*
 * Exception carrying a numeric errorCode alongside its message and cause.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils.network

class NetFetcherException(
    val errorCode: Int,
    msg: String,
    e: Throwable? = null
) : Exception(msg, e)
