/*
 * Completes the stored Flutter result from a d<f> callback: onError routes the response to
 * ResultWrapper.handleFailure, and onSuccess routes it to handleSuccess.
 */
package com.bytedance.ep.m_account.channel

import com.bytedance.r.a.d
import com.bytedance.sdk.account.api.l.f
import io.flutter.plugin.common.MethodChannel

class AccountCompactPluginOldUserBindLoginOnSuccessClosure1x1(val result: MethodChannel.Result) : d<f>() {
    override fun onError(response: f, errorCode: Int) {
        ResultWrapper.handleFailure(result, response)
    }

    override fun onSuccess(response: f) {
        ResultWrapper.handleSuccess(result, response)
    }
}
