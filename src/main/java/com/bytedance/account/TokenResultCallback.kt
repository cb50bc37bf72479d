/*
 * Adapts the account SDK's callback to a Flutter channel result. Success responses go to
 * ResultHelper's success sender and error responses go to its error sender, both with the same
 * result.
 */
package com.bytedance.account

import com.bytedance.sdk.account.api.callback.AccountCallback
import com.bytedance.sdk.account.api.response.AccountResponse
import io.flutter.plugin.common.MethodChannel

/**
 * 结果的回调监听
 */
class TokenResultCallback(private val result: MethodChannel.Result) : AccountCallback() {
    override fun onSuccess(response: AccountResponse?) {
        ResultHelper.sendSuccess(result, response)
    }

    override fun onError(error: AccountResponse?, code: Int) {
        ResultHelper.sendError(result, error)
    }
}
