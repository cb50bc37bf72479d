/*
 * Forwards a Flutter token-login call to the account API, with a callback wrapper that answers the
 * channel result.
 */
package com.bytedance.account

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 登录相关能力的方法回调
 */
class AccountMethodHandler(private val apiDelegate: AccountApiDelegate) {
    fun loginByToken(call: MethodCall, result: MethodChannel.Result) {
        // If the "token" argument is absent, this is null and is passed on unchanged.
        val token = call.argument<String>("token")
        apiDelegate.accountApi.loginByToken(token, TokenResultCallback(result))
    }
}
