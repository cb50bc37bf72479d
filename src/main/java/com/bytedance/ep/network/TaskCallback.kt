package com.bytedance.ep.network

import com.ss.android.p.a.c

interface TaskCallback {
    /**
     * Callback for a task update on the given endpoint.
     */
    fun onTaskUpdate(endpoint: c, timestamp: Long, statusCode: Int, extra: String?)
}
