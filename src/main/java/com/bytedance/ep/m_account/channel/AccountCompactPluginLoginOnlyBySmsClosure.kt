/*
 * Completes the stored Flutter MethodChannel.Result from a k_2 callback: onError passes the
 * response to ResultWrapper.handleFailure, and onSuccess passes it to ResultWrapper.handleSuccess.
 */
package com.bytedance.ep.m_account.channel

import com.bytedance.r.a.v.a.m_2
import com.bytedance.r.a.v.b.p.k_2
import com.bytedance.sdk.account.api.l.d
import io.flutter.plugin.common.MethodChannel

class AccountCompactPluginLoginOnlyBySmsClosure(val result: MethodChannel.Result) : k_2() {
    override fun onError(response: d<m_2>, errorCode: Int) {
        ResultWrapper.handleFailure(result, response)
    }

    override fun onSuccess(response: d<m_2>) {
        ResultWrapper.handleSuccess(result, response)
    }
}
