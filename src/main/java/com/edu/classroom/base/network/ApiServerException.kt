/*
 * Carries a server error code, its tip text as the exception message, and the raw response.
 */
package com.edu.classroom.base.network

data class ApiServerException(
    val errNo: Int,
    val errTips: String,
    val response: Any
) : Exception(errTips)
