/*
 * Declares one callback taking a request task, timestamp, status code and optional extra text.
 */
package com.bytedance.ep.network

import com.ss.android.ttnet.api.RequestTask

interface TaskCallback {
    fun onTaskUpdate(endpoint: RequestTask, timestamp: Long, statusCode: Int, extra: String?)
}
