package com.bytedance.ep.basebusiness.network

/** An API response that reported a failure: its error code and message. */
class ApiException(val errCode: Int, message: String) : Exception(message)
