/*
 * Receives a growth-score request's result, either the response with status, score, title and
 * message, or a Throwable.
 */
package com.bytedance.ep.i_growth

import com.bytedance.ep.i_growth.network.AddUserGrowScoreResponse

interface GrowScoreCallback {
    fun onSuccess(
        addUserGrowScoreResponse: AddUserGrowScoreResponse?,
        status: Int?,
        score: Int?,
        title: String?, message: String?
    )

    fun onError(e: Throwable?)
}
