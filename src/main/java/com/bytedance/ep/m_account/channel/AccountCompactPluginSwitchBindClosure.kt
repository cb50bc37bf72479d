/*
 * Completes the stored Flutter result from a d<f> callback: failures go to
 * ResultWrapper.handleFailure and successes to ResultWrapper.handleSuccess.
 */
package com.bytedance.ep.m_account.channel

import com.bytedance.r.a.d
import com.bytedance.sdk.account.api.l.f
import io.flutter.plugin.common.MethodChannel

class AccountCompactPluginSwitchBindClosure(val result: MethodChannel.Result) : d<f>() {

    override fun onError(response: f, errorCode: Int) {
        ResultWrapper.handleFailure(result, response)
    }

    override fun onSuccess(response: f) {
        ResultWrapper.handleSuccess(result, response)
    }
}
