/*
 * Turns one onResponse call into success or failure: only a non-null response whose c is true goes
 * to ResultWrapper.handleSuccess.
 */
package com.bytedance.ep.m_account.channel

import com.bytedance.sdk.account.api.l.a
import com.bytedance.sdk.account.api.l.b
import io.flutter.plugin.common.MethodChannel

class AccountCompactPluginUnbindPlatformClosure(val result: MethodChannel.Result) : a<b>() {
    override fun onResponse(response: b?) {
        if (response?.c == true) {
            ResultWrapper.handleSuccess(result, response)
        } else {
            // Null responses land here as well.
            ResultWrapper.handleFailure(result, response)
        }
    }

}
