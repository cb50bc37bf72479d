/*
 * Completes the stored Flutter result from an m_2 callback: onError sends the possibly null
 * response to ResultWrapper.handleFailure, and onSuccess sends its response to handleSuccess.
 */
package com.bytedance.ep.m_account.channel

import com.bytedance.r.a.v.a.p
import com.bytedance.r.a.v.b.p.m_2
import com.bytedance.sdk.account.api.l.d
import io.flutter.plugin.common.MethodChannel

class AccountCompactPluginSendCodeClosure(val result: MethodChannel.Result) : m_2(){
    override fun onError(response: d<p>?, errorCode: Int) {
        ResultWrapper.handleFailure(result, response)
    }

    override fun onSuccess(response: d<p>) {
        ResultWrapper.handleSuccess(result, response)
    }

}
