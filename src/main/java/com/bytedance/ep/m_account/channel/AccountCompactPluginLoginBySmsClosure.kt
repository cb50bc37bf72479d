/*
 * Completes the stored Flutter MethodChannel.Result from a j_2 callback: onError hands the
 * response to ResultWrapper.handleFailure, and onSuccess hands it to handleSuccess.
 */
package com.bytedance.ep.m_account.channel

import com.bytedance.r.a.v.a.n
import com.bytedance.r.a.v.b.p.j_2
import com.bytedance.sdk.account.api.l.d
import io.flutter.plugin.common.MethodChannel

class AccountCompactPluginLoginBySmsClosure(val result: MethodChannel.Result) : j_2() {
    override fun onError(response: d<n>, errorCode: Int) {
        ResultWrapper.handleFailure(result, response)
    }

    override fun onSuccess(response: d<n>) {
        ResultWrapper.handleSuccess(result, response)
    }

}
