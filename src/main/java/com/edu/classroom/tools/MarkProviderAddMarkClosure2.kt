/*
 * Handles a failed add-mark request by publishing a failed result and reporting a status code. The
 * tips come from an ApiServerException and are empty otherwise. Server errors map
 * MARK_TOO_FREQUENTLY to -100, MARK_NUMBER_EXCEED to -101 and any other code to -2. Non-server
 * failures give -4 when no network is available and -1 otherwise.
 */
package com.edu.classroom.tools

import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.tools.mark.MarkReporter
import com.edu.classroom.tools.mark.MarkResult
import edu.drariza.common.ErrNo

class MarkProviderAddMarkClosure2(private val provider: MarkProvider) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        provider.addMarkResult.value = MarkResult(false, tips = when (it) {
            is ApiServerException -> {
                it.errTips
            }
            else -> ""
        })
        MarkReporter.INSTANCE.reportMarkResult(
            when (it) {
                is ApiServerException -> {
                    when (it.errNo) {
                        ErrNo.MARK_TOO_FREQUENTLY.value -> -100
                        ErrNo.MARK_NUMBER_EXCEED.value -> -101
                        else -> -2
                    }
                }
                else -> {
                    // The network state is read when the failure is handled, not when the request
                    // was sent.
                    if (!NetworkUtils.isNetworkAvailable(provider.appContext)) {
                        -4 // network error
                    } else {
                        -1 // unknown error
                    }
                }
            }
        )
    }
}
